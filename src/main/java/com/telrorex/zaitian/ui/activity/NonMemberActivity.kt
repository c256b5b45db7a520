/*
 * Shows a subscription offer screen with three plan items, and starts a purchase of the selected
 * plan through BillingEasy. initWidget wires every view: tapping an item stores its product id in
 * currSelected and restyles all three items, and the float button shows a loading dialog before
 * purchasing that id. The billing outcome comes back as a BillingEvent on the main thread, which
 * dismisses the dialog and reports the result. The activity registers with EventBus at the end of
 * initWidget and unregisters in onDestroy, so events arrive only while it is alive.
 */
package com.telrorex.zaitian.ui.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.telrorex.zaitian.App
import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.BillingEvent
import com.telrorex.zaitian.myview.utils.Utils
import com.telrorex.zaitian.ui.base.BaseActivity
import com.telrorex.zaitian.utils.SPUtil
import com.telrorex.zaitian.utils.ScreenUtil
import com.telrorex.zaitian.utils.StringUtils
import com.telrorex.zaitian.utils.ToastUtils
import com.telrorex.zaitian.utils.billing.BillingEasy
import com.telrorex.zaitian.utils.billing.info.BillingEasyResult
import com.telrorex.zaitian.widget.LoadingDialog
import com.telrorex.zaitian.widget.ThrottleClick
import com.telrorex.zaitian.widget.happybubble.BubbleLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.math.max
import kotlin.math.min

class NonMemberActivity : BaseActivity() {
    private val nestedScrollView: NestedScrollView by lazy { findViewById(R.id.nested_scroll_view) }
    private val llTitle: LinearLayout by lazy { findViewById(R.id.ll_title) }
    private val ivBack: ImageView by lazy { findViewById(R.id.iv_back) }
    private val tvTitle: TextView by lazy { findViewById(R.id.tv_title) }
    private val tvName: TextView by lazy { findViewById(R.id.tv_name) }
    private val rlItem0: RelativeLayout by lazy { findViewById(R.id.rl_item_0) }
    private val rlItem1: RelativeLayout by lazy { findViewById(R.id.rl_item_1) }
    private val rlItem2: RelativeLayout by lazy { findViewById(R.id.rl_item_2) }
    private val tvTips0: TextView by lazy { findViewById(R.id.tv_tips_0) }
    private val tvItem0: TextView by lazy { findViewById(R.id.tv_item_0) }
    private val tvNt0: TextView by lazy { findViewById(R.id.tv_nt_0) }
    private val tvMoney0: TextView by lazy { findViewById(R.id.tv_money_0) }
    private val tvDel0: TextView by lazy { findViewById(R.id.tv_del_0) }
    private val tvItem1: TextView by lazy { findViewById(R.id.tv_item_1) }
    private val tvNt1: TextView by lazy { findViewById(R.id.tv_nt_1) }
    private val tvMoney1: TextView by lazy { findViewById(R.id.tv_money_1) }
    private val tvDel1: TextView by lazy { findViewById(R.id.tv_del_1) }
    private val tvItem2: TextView by lazy { findViewById(R.id.tv_item_2) }
    private val tvNt2: TextView by lazy { findViewById(R.id.tv_nt_2) }
    private val tvMoney2: TextView by lazy { findViewById(R.id.tv_money_2) }
    private val tvDel2: TextView by lazy { findViewById(R.id.tv_del_2) }
    private val bubbleLayout: BubbleLayout by lazy { findViewById(R.id.bubbleLayout) }
    private val tvTips: TextView by lazy { findViewById(R.id.tv_tips) }
    private val tvTips6: TextView by lazy { findViewById(R.id.tv_tips_line6) }

    /**
     * Reference width for the bubble's look position: screen width minus 50dp, computed on first
     * use.
     */
    private val width by lazy { ScreenUtil.widthPixels() - ScreenUtil.dpToPx(50) }
    private var loadingDialog: LoadingDialog? = null

    /**
     * Starts as the first item's product id, so pressing buy without tapping an item purchases
     * that plan.
     */
    private var currSelected = "ft_month_00001"

    override fun getContentId(): Int {
        return R.layout.activity_non_member
    }

    override fun initWidget() {
        ivBack.setOnClickListener(ThrottleClick.click({ finish() }))
        ScreenUtil.setStatusBarPaddingTop(llTitle)
        val params = findViewById<RelativeLayout>(R.id.rl_profile).layoutParams as LinearLayout.LayoutParams
        // The profile block sits below the status bar plus a 56dp title bar, which overlays the
        // scroll content.
        params.topMargin = ScreenUtil.getStatusBarHeight() + ScreenUtil.dpToPx(56)

        // With a uuid longer than 13 characters, the name shows its characters at indexes 9 to 12.
        // Otherwise it falls back to a fixed suffix, empty uuid included.
        val uuid = SPUtil.inst().getString("uuid", "")
        tvName.text = "飞天书友" + if (uuid.length > 13) uuid.substring(9, 13) else "2fc3"

        // 简繁转换所有文字
        val views = getAllTextChildren(findViewById(R.id.frame_container))
        var view: TextView
        // Rewrites each collected TextView, buttons included because Button extends TextView,
        // through StringUtils.convertCC.
        for (i in views.indices) {
            view = views[i]
            view.setText(StringUtils.convertCC(view.text.toString()))
        }

        // Sets the whole flag set rather than adding to it, so the old price shows struck through
        // and antialiased.
        tvDel0.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        tvDel1.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        tvDel2.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        // Each item handler keeps the same order: store the id, tint the first item's tip, restyle
        // all three items, move the bubble, then set its text.
        rlItem0.setOnClickListener(ThrottleClick.click({
            currSelected = "ft_month_00001"
            tvTips0.backgroundTintList = null
            selectedTextColor(true, rlItem0, tvMoney0, tvItem0, tvNt0)
            selectedTextColor(false, rlItem1, tvMoney1, tvItem1, tvNt1)
            selectedTextColor(false, rlItem2, tvMoney2, tvItem2, tvNt2)
            // The look positions 0.17, 0.5 and 0.83 of width line up with the three items. With
            // width 1000 they are 170, 500 and 830, and invalidate redraws the bubble.
            bubbleLayout.lookPosition = (width * 0.17).toInt()
            bubbleLayout.invalidate()
            tvTips.text =
                StringUtils.convertCC("[首月特惠]首月NT\$69.9，之后NT\$79.9/月。自动续费，可随时取消。")
        }))
        rlItem1.setOnClickListener(ThrottleClick.click({
            currSelected = "ft_quarter_00001"
            // The first item's tip loses its own tint only while that item is selected and turns
            // grey otherwise.
            tvTips0.backgroundTintList = ColorStateList.valueOf(0xFF888888.toInt())
            selectedTextColor(false, rlItem0, tvMoney0, tvItem0, tvNt0)
            selectedTextColor(true, rlItem1, tvMoney1, tvItem1, tvNt1)
            selectedTextColor(false, rlItem2, tvMoney2, tvItem2, tvNt2)
            bubbleLayout.lookPosition = (width * 0.5).toInt()
            bubbleLayout.invalidate()
            tvTips.text = StringUtils.convertCC("NT\$189.9/季。自動續費，可隨時取消。")
        }))
        rlItem2.setOnClickListener(ThrottleClick.click({
            currSelected = "ft_year_00001"
            tvTips0.backgroundTintList = ColorStateList.valueOf(0xFF888888.toInt())
            selectedTextColor(false, rlItem0, tvMoney0, tvItem0, tvNt0)
            selectedTextColor(false, rlItem1, tvMoney1, tvItem1, tvNt1)
            selectedTextColor(true, rlItem2, tvMoney2, tvItem2, tvNt2)
            bubbleLayout.lookPosition = (width * 0.83).toInt()
            bubbleLayout.invalidate()
            tvTips.text = StringUtils.convertCC("NT\$759.9/年。自動續費，可隨時取消。")
        }))
        findViewById<Button>(R.id.btn_float).setOnClickListener(ThrottleClick.click({
            // The dialog is shown first. It stays up until onMessageEvent dismisses it when a
            // billing result arrives.
            showLoadingDialog()
            BillingEasy.purchase(this@NonMemberActivity, currSelected)
        }))
        nestedScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                val height = llTitle.height
                // Integer division gives steps, not a fade. With a title height of 100, scrollY 50
                // gives 0, 150 gives 255 and 250 gives 510. A zero height is replaced by 1 to
                // avoid dividing by zero.
                val alpha = scrollY / (if (height == 0) 1 else height) * 255
                // Out-of-range values leave the colours from the last accepted scroll in place.
                if (alpha < 0 || alpha > 255) {
                    return
                }
                // alpha1 is the inverse of alpha: at 0 the back icon and title are white over a
                // clear bar, and at 255 they are black over an opaque white bar.
                val alpha1 = max(0, 255 - alpha)
                val alpha2 = min(alpha, 255)
                llTitle.setBackgroundColor(Color.argb(alpha2, alpha2, alpha2, alpha2))
                ivBack.imageTintList = ColorStateList.valueOf(Color.argb(255, alpha1, alpha1, alpha1))
                tvTitle.setTextColor(Color.argb(255, alpha1, alpha1, alpha1))
            }
        });
        formatLine6()
        // Registers last, after every view the handler touches is set up.
        EventBus.getDefault().register(this)
    }

    /**
     * Runs on the main thread because it dismisses the dialog, shows toasts and finishes the
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BillingEvent) {
        loadingDialog?.dismissAllowingStateLoss()
        when (event.result.state) {
            // An already-owned subscription counts as success, so buying again still ends in the
            // success path.
            BillingEasyResult.State.SUCCESS, BillingEasyResult.State.ERROR_OWNED -> {
                ToastUtils.show(StringUtils.convertCC("订阅成功！"))
                // Closes the screen after a 2000 delay passed to App.runOnUiThread, which leaves
                // time for the toast to show.
                App.runOnUiThread({ finish() }, 2000)
            }

            BillingEasyResult.State.ERROR_OTHER, BillingEasyResult.State.ERROR_NOT_OWNED -> {
                ToastUtils.show(StringUtils.convertCC("发生错误，请重试！"))
            }

            // A cancelled purchase only dismisses the loading dialog and keeps the screen open.
            BillingEasyResult.State.CANCEL -> {

            }

            // A result without a state only says the membership may have changed.
            null -> {}
        }
    }

    /**
     * The selected item gets the highlight background, a dark text colour on its labels and a
     * distinct colour on its price. Unselected items share one grey colour resource and the plain
     * background.
     */
    private fun selectedTextColor(
        isSelected: Boolean,
        background: View,
        money: TextView,
        vararg texts: TextView
    ) {
        for (text in texts) {
            if (isSelected) text.setTextColor(Color.parseColor("#5D2E02"))
            else text.setTextColor(ContextCompat.getColor(this, R.color.nb_read_font_4))
        }
        if (isSelected) {
            background.setBackgroundResource(R.drawable.shape_fff3d9)
            money.setTextColor(Color.parseColor("#d83d38"))
        } else {
            background.setBackgroundResource(R.drawable.shape_fdd)
            money.setTextColor(ContextCompat.getColor(this, R.color.nb_read_font_4))
        }
    }

    /**
     * Turns the end of the last tips line into a link. The span runs from index 39 up to, but not
     * including, the last character, so the text must be longer than 39 characters.
     */
    private fun formatLine6() {
        val text = tvTips6.text
        val builder = SpannableStringBuilder(text)
        builder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#7E684D")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                // Members are sent to Utils.revokeSubscribe. Everyone else only sees a toast
                // saying no subscription was found.
                if (App.isMember) Utils.revokeSubscribe(this@NonMemberActivity)
                else ToastUtils.show(StringUtils.convertCC("未查询到您的订阅信息"))
            }
        }, 39, builder.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the transparent
        // highlight hides the press colour.
        tvTips6.setMovementMethod(LinkMovementMethod.getInstance())
        tvTips6.setHighlightColor(ContextCompat.getColor(this, R.color.transparent))
        tvTips6.text = builder
    }

    /**
     * Breadth-first walk of the view tree that returns every TextView under root, excluding root
     * itself, in level order.
     */
    private fun getAllTextChildren(root: View): MutableList<TextView> {
        val result = ArrayList<TextView>()
        val queue = ArrayList<View>()
        queue.add(root)
        while (queue.isNotEmpty()) {
            // Removing from the front of the list makes it a queue, so parents are visited before
            // their children.
            val view = queue.removeAt(0)
            if (view !== root && view is TextView) {
                result.add(view)
            }
            if (view !is ViewGroup) continue
            val childCount = view.childCount
            for (i in 0 until childCount) {
                queue.add(view.getChildAt(i))
            }
        }
        return result
    }

    /**
     * Dismisses any earlier dialog before creating a new one, so repeated taps never stack
     * dialogs. Exceptions from show are swallowed, and the purchase call still runs after it.
     */
    private fun showLoadingDialog() {
        try {
            loadingDialog?.dismissAllowingStateLoss()
            loadingDialog = LoadingDialog()
            loadingDialog!!.show(supportFragmentManager, "dialog_fragment")
        } catch (_: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Unregistering here matches the registration in initWidget. Dismissing with state
            // loss allowed avoids failing after state is saved.
            EventBus.getDefault().unregister(this)
            loadingDialog?.dismissAllowingStateLoss()
        } catch (_: Exception) {
        }
    }
}
