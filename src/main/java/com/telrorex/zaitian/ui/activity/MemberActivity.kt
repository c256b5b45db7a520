/*
 * Builds a membership screen that shows a generated reader name, the subscription expiry and up to
 * three recommended books. initWidget sets up the window, the header and the texts, and it fills
 * recyclerView. processLogic uses recyclerView, so initWidget must run first. processLogic shows
 * three empty placeholder items right away. It then asks the remote repository for book data and
 * swaps the placeholders for the result. A scroll listener fades the title bar in as the page
 * scrolls, and a clickable span in the last tips line starts the revoke-subscription flow.
 */
package com.telrorex.zaitian.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrorex.zaitian.App
import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.bean.BooksBean
import com.telrorex.zaitian.model.bean.SubscribeBean
import com.telrorex.zaitian.model.local.ObjectBox
import com.telrorex.zaitian.myview.utils.Utils
import com.telrorex.zaitian.ui.adapter.MemberAdapter
import com.telrorex.zaitian.ui.base.AbsRecyclerAdapter
import com.telrorex.zaitian.ui.base.BaseActivity
import com.telrorex.zaitian.ui.net.BookMallRemoteRepository
import com.telrorex.zaitian.ui.reader.FTReadActivity
import com.telrorex.zaitian.ui.what.utils.DateUtil
import com.telrorex.zaitian.utils.DeviceUtils
import com.telrorex.zaitian.utils.FTLogUtils
import com.telrorex.zaitian.utils.SPUtil
import com.telrorex.zaitian.utils.ScreenUtil
import com.telrorex.zaitian.utils.ScreenUtil.dpToPx
import com.telrorex.zaitian.utils.ScreenUtil.getStatusBarHeight
import com.telrorex.zaitian.utils.ScreenUtil.setStatusBarPaddingTop
import com.telrorex.zaitian.utils.StringUtils
import com.telrorex.zaitian.utils.ToastUtils
import com.telrorex.zaitian.widget.ThrottleClick
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.math.max
import kotlin.math.min

class MemberActivity : BaseActivity() {

    /**
     * The lazy views are resolved on first access, so they must not be read before the content
     * layout is set.
     */
    private val nestedScrollView by lazy { findViewById<NestedScrollView>(R.id.nested_scroll_view) }
    private val llTitle by lazy { findViewById<LinearLayout>(R.id.ll_title) }
    private val ivBack by lazy { findViewById<ImageView>(R.id.iv_back) }
    private val tvTitle by lazy { findViewById<TextView>(R.id.tv_title) }
    private val tvName by lazy { findViewById<TextView>(R.id.tv_name) }
    private val tvDesc by lazy { findViewById<TextView>(R.id.tv_desc) }
    private val tvTips6 by lazy { findViewById<TextView>(R.id.tv_tips_line6) }

    /**
     * This is assigned in initWidget and used in processLogic. If processLogic ran first, its ?.
     * calls would silently do nothing.
     */
    private var recyclerView: RecyclerView? = null
    private var adapter: MemberAdapter? = null

    override fun getContentId(): Int {
        return R.layout.activity_member
    }

    @SuppressLint("UseCompatTextViewDrawableApis")
    override fun initWidget() {
        val window: Window = window
        hideNavigationBar(window)
        ivBack.setOnClickListener(ThrottleClick.click { finish() })
        val rlProfile = findViewById<RelativeLayout>(R.id.rl_profile)
        run {
            setStatusBarPaddingTop(llTitle)
            // The cast needs rl_profile's parent to be a LinearLayout. The margin puts the profile
            // below the title bar, which is padded by the status bar height and is 56dp tall.
            val propertiesImp = rlProfile.layoutParams as LinearLayout.LayoutParams
            propertiesImp.topMargin = getStatusBarHeight() + dpToPx(56)
        }
        val uuid = SPUtil.inst().getString("uuid", "")
        val welfare = "飞天书友"

        // The suffix is the characters at indexes 9 to 12 of the stored uuid. A uuid of 13
        // characters or fewer, including the empty default, falls back to the fixed suffix.
        val provinceCode = if (uuid.length > 13) uuid.substring(9, 13) else "2fc3"

        tvName.text = welfare + provinceCode

        // With no stored subscription, the fallback has an empty product id and the current time.
        // That gives monthCount 0, so the expiry date is computed from now with no months added.
        val subBean = ObjectBox.inst().subscribeBean ?: SubscribeBean("", System.currentTimeMillis())
        val newSubId = subBean.pId
        // The product id picks the month count passed to DateUtil.getMonthDate. For example,
        // "ft_quarter_00001" gives 3 months after pTime.
        val monthCount = when (newSubId) {
            "ft_year_00001" -> 12
            "ft_quarter_00001" -> 3
            "ft_month_00001" -> 1
            else -> 0
        }
        tvDesc.text = StringBuilder().append("已开通  ")
            .append(DateUtil.getMonthDate(subBean.pTime, monthCount))
            .append("到期")
            .toString()

        // 然后对特定区域的 TextView 进行繁简转换
        val container = findViewById<View>(R.id.frame_container)
        // The root container is excluded and every TextView below it is converted, whatever its
        // depth.
        val textViews = getAllTextChildren(container)
        textViews.forEach {
            val translated = StringUtils.convertCC(it.text.toString())
            it.text = translated
        }

        recyclerView = findViewById(R.id.recycler_view)
        // 监听滚动事件，实现渐变效果
        nestedScrollView.setOnScrollChangeListener { _: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val p = (scrollY / llTitle.height * 255)
            // p is used as a grey level. At p = 0 the bar is fully transparent and the back icon
            // and title are white. At p = 255 the bar is opaque white and they are black. Values
            // outside 0..255 leave the colours unchanged.
            if (p in 0..255) {
                val r = max(0, 255 - p)
                val g = min(p, 255)
                llTitle.setBackgroundColor(Color.argb(g, g, g, g))
                val tintArgb = Color.argb(255, r, r, r)
                ivBack.imageTintList = ColorStateList.valueOf(tintArgb)
                tvTitle.setTextColor(Color.argb(255, r, r, r))
            }
        }
        formatLine6()
    }

    override fun processLogic() {
        // Vertical scrolling is disabled, so the list lays out inside the NestedScrollView, which
        // does all the scrolling.
        val layoutManager: LinearLayoutManager = object : LinearLayoutManager(this) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView?.layoutManager = layoutManager

        // Three empty beans reserve three item slots until loadBill replaces them.
        val books = ArrayList<BooksBean>(3)
        repeat(3) {
            books.add(BooksBean())
        }
        adapter = MemberAdapter(this, books)
        adapter?.setOnItemClickListener(object : AbsRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val bean = adapter?.getItemData(position) ?: return
                // Placeholder beans have no bid, so tapping them does nothing.
                if (bean.bid == null) return

                FTReadActivity.startActivity(this@MemberActivity, bean, "member")
            }
        })
        recyclerView?.adapter = adapter
        // Posting with a 1 ms delay defers the request to a later message on the main looper,
        // after the current setup has finished.
        recyclerView?.postDelayed({
            val disId = SPUtil.inst().getString("disId")
            // A stored gender of "1" selects bill type "3". Any other value, including a missing
            // one, selects "9".
            val billType = if ("1" == SPUtil.inst().getString("gender")) "3" else "9"
            loadBill(billType, disId)
        }, 1)
    }

    private fun loadBill(billType: String, disId: String) {
        val isVpn = SPUtil.inst().getString("is_vpn")
        val isSan = SPUtil.inst().getString("is_san")
        // The request runs on the io scheduler, and results are delivered on the main thread,
        // where the adapter can be touched.
        val d = BookMallRemoteRepository.getInstance().loadBillData(
            billType, DeviceUtils.getChannelCode(this), disId, "0",
            isVpn, isSan, FTLogUtils.getLogCommonFields(this)
        ).compose { upstream ->
            upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }.subscribe({
            it?.run {
                // On code 200, at most the first three books replace the placeholders. Other codes
                // and errors leave the placeholders in place.
                if (code == 200) {
                    adapter?.setData(data.books.subList(0, min(data.books.size, 3)).toMutableList())
                }
            }
        }, {

        })
        // Registering the subscription with addDisposable ties it to the activity's disposables.
        addDisposable(d)
    }

    /**
     * This turns the tail of the sixth tips line into a link without an underline. Tapping the
     * link starts revocation for members and shows a toast for everyone else.
     */
    private fun formatLine6() {
        with(tvTips6) {
            val text = SpannableStringBuilder(text)
            val style = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#7E684D")
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    if (App.isMember) {
                        Utils.revokeSubscribe(this@MemberActivity)
                    } else {
                        ToastUtils.show(StringUtils.convertCC("未查询到您的订阅信息"))
                    }
                }
            }
            // The span covers the characters from index 39 up to, but not including, the last
            // character, so it depends on the length of the current text.
            text.setSpan(style, 39, text.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod is what routes taps to the ClickableSpan. The transparent
            // highlight hides the pressed-state background.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = ContextCompat.getColor(this@MemberActivity, R.color.transparent)
            setText(text)
        }
    }

    /**
     * Views are taken from the front of the list, which makes this a breadth-first walk. TextViews
     * come out level by level in child order.
     */
    private fun getAllTextChildren(view: View): List<TextView> {
        val list = mutableListOf<TextView>()
        val stack = mutableListOf<View>()
        stack.add(view)
        while (stack.isNotEmpty()) {
            // 从列表首部取出一个元素（按顺序）
            val current = stack.removeAt(0)
            if (current !== view && current is TextView) {
                list.add(current)
            }
            if (current is ViewGroup) {
                for (i in 0 until current.childCount) {
                    stack.add(current.getChildAt(i))
                }
            }
        }
        return list
    }


    @SuppressLint("ObsoleteSdkInt")
    private fun hideNavigationBar(window: Window) {
        // On API 30 and above, the navigation bar is hidden through the insets controller. A swipe
        // brings it back only for a moment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // >= Android R → WindowInsetsController
            val controller = window.insetsController
            controller?.let {
                it.hide(WindowInsets.Type.navigationBars())
                it.systemBarsBehavior = BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            // < Android R → Deprecated 方法
            @Suppress("DEPRECATION")
            val decorView: View = window.decorView
            // The flags are ORed into the existing visibility, so any other system UI flags
            // already set are kept. Immersive mode keeps the bar hidden after the user interacts.
            val flags = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE
            decorView.systemUiVisibility = flags
        }
    }

}
