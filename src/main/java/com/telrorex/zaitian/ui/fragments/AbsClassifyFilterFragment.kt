/*
 * Shows a filterable list of books for one category tab. Three rows of tappable text chips
 * (category, word count, serial state) are built in code, and each tap recolours its row and
 * fetches a fresh list. The host SortActivity supplies the preselected category index in onAttach.
 * Its shared boy or girl category list supplies the category chips, chosen by the gender argument.
 * Filter state lives in fields such as selectWords, isserial and lastcid, so a tap in one row
 * keeps the choices of the others; loadClassification signs and fetches, and finishClassification
 * sets the state view and builds a new adapter.
 */
package com.telrorex.zaitian.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.telrorex.zaitian.App
import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.bean.BookListData
import com.telrorex.zaitian.model.bean.BooksBean
import com.telrorex.zaitian.model.bean.Cate
import com.telrorex.zaitian.simple.SimpleLinearLayoutManager
import com.telrorex.zaitian.ui.activity.SortActivity
import com.telrorex.zaitian.ui.base.LazyFragment
import com.telrorex.zaitian.ui.net.BookMallRemoteRepository
import com.telrorex.zaitian.ui.reader.FTReadActivity
import com.telrorex.zaitian.utils.DeviceUtils
import com.telrorex.zaitian.utils.FastClickUtils
import com.telrorex.zaitian.utils.IoUtils
import com.telrorex.zaitian.utils.FTLogUtils
import com.telrorex.zaitian.utils.SPUtil
import com.telrorex.zaitian.utils.ScreenUtil
import com.telrorex.zaitian.utils.SignUtil
import com.telrorex.zaitian.utils.StringUtils
import com.telrorex.zaitian.widget.StateLayout
import com.telrorex.zaitian.widget.adapter.ClassificationAdapter
import com.telrorex.zaitian.widget.adapter.ClassificationAdapternv
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

/**
 * The onAttach cast means this fragment must be hosted by SortActivity; create it through
 * newInstance so the gender argument exists before initLazyData reads it.
 */
class AbsClassifyFilterFragment : LazyFragment() {
    private var recyclerView: RecyclerView? = null
    private var goodBookItemAdapter: ClassificationAdapter? = null
    private var goodBookItemAdapternv: ClassificationAdapternv? = null
    private var flexBoxClazz: FlexboxLayout? = null
    private var flexBoxFont: FlexboxLayout? = null
    private var flexBoxState: FlexboxLayout? = null
    private var stateLayout: StateLayout? = null

    /**
     * Preselected category chip index, taken from SortActivity in onAttach; it colours the initial
     * chip and becomes the first request's cid.
     */
    private var pos: Int = 0
    /**
     * Page offset sent on the first load and on reloads; chip taps always send "0" instead.
     */
    private var start: Int = 0

    /**
     * Word-count row labels (no limit, under one million, one to three million, over three million
     * characters), in the same order as the ranges assigned to selectWords.
     */
    private val fontArr = arrayOf("不限", "100万字以下", "100万字-300万字", "300万字以上")
    /**
     * State row labels (all, serialising, finished); their indexes become isserial.
     */
    private val stateArr = arrayOf("全部", "连载", "完结")

    /**
     * Read once from SPUtil on first use and sent unchanged with every request, together with nci.
     */
    private val nsc: String by lazy { SPUtil.inst().getString("is_vpn") }

    private val nci: String by lazy { SPUtil.inst().getString("is_san") }
    private val selectSort = "hot"
    private var isserial = "0"
    /**
     * Word-count range as "min,max"; chip taps replace it with one of four ranges, and it is
     * URL-encoded before sending.
     */
    private var selectWords = "0,100000000"
    private var selectTop = "0"
    /**
     * Overwritten from the arguments in initLazyData; "1" picks the boy list and adapter, and any
     * other value, null included, picks the girl ones.
     */
    private var gender: String? = "1"
    /**
     * Last cid sent from the category row, so word-count taps, state taps and reloads keep the
     * chosen category.
     */
    private var lastcid: String? = "0"

    /**
     * Lazy, so the dp conversion runs only when the first chip is padded.
     */
    private val dp7 by lazy { ScreenUtil.dpToPx(7) }
    private val dp6 by lazy { ScreenUtil.dpToPx(6) }

    companion object {
        @JvmStatic
        fun newInstance(gender: String?): AbsClassifyFilterFragment {
            val args = Bundle()
            // Read back in initLazyData, not in onCreate.
            args.putString("gender", gender)
            val fragment = AbsClassifyFilterFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not SortActivity.
        pos = (context as SortActivity).pos
        // Shifted by one to line up with the category chip list, whose index 0 is the all-types
        // chip added in initLazyData.
        pos = pos + 1
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_classify_filter
    }

    override fun initView() {
        flexBoxClazz = find<FlexboxLayout>(R.id.flex_box_clazz)
        flexBoxFont = find<FlexboxLayout>(R.id.flex_box_font)
        flexBoxState = find<FlexboxLayout>(R.id.flex_box_state)
        stateLayout = find<StateLayout>(R.id.state_layout)
        recyclerView = find<RecyclerView>(R.id.recycler_view)
        // Retries with the current filters and start offset after an error.
        stateLayout?.setOnReloadingListener {
            loadClassification(
                mActivity,
                SPUtil.inst().getString("disId"),
                lastcid.toString(),
                selectWords,
                selectSort,
                isserial,
                "$start",
                nsc,
                nci
            )
        }
    }

    override fun initLazyData() {
        arguments?.run {
            // Bundle.getString returns null when no gender was stored, which sends the code down
            // the girl branch.
            gender = this.getString("gender")
        }
        // Loading stays shown until a response arrives; a null result leaves it in this state.
        stateLayout?.showLoading()

        // Clearing first keeps repeated calls from stacking duplicate chips, and clickView relies
        // on child index equalling chip index.
        flexBoxClazz?.removeAllViews()
        flexBoxFont?.removeAllViews()
        flexBoxState?.removeAllViews()

        // Font chips start with index 0 highlighted because clickIndex is 0.
        fontArr.forEachIndexed { index, s ->
            flexBoxFont?.addView(addView(0, index, Cate(0, s, "", "", "", "", 0)) { it, _ ->
                clickView(flexBoxFont, it)
                // Example: tapping the third chip (index 2) gives "1000000,3000000".
                selectWords = when (it) {
                    0 -> "0,100000000"
                    1 -> "0,1000000"
                    2 -> "1000000,3000000"
                    else -> "3000000,100000000"
                }
                // Chip taps restart at offset 0 with the remembered category and state.
                loadClassification(
                    mActivity,
                    SPUtil.inst().getString("disId"),
                    lastcid.toString(),
                    selectWords,
                    selectSort,
                    isserial,
                    "0",
                    nsc,
                    nci
                )
            })

        }

        stateArr.forEachIndexed { index, s ->
            flexBoxState?.addView(addView(0, index, Cate(0, s, "", "", "", "", 0)) { it, _ ->
                clickView(flexBoxState, it)
                // An index outside 0..2 would leave isserial unchanged.
                when (it) {
                    0 -> isserial = "0"
                    1 -> isserial = "1"
                    2 -> isserial = "2"
                }
                loadClassification(
                    mActivity,
                    SPUtil.inst().getString("disId"),
                    lastcid.toString(),
                    selectWords,
                    selectSort,
                    isserial,
                    "0",
                    nsc,
                    nci
                )
            })
        }

        val cate = Cate(0, "全部类型", "", "", "", "", 0)
        // The two category lists map chip index to cid differently. The boy list sends the index
        // itself, with index 0 sent as -1. The girl list sends index + 10, with index 0 sent as
        // -2. The first load sends the preselected chip pos (already shifted) in the same way.
        if (gender == "1") {
            // The list is reached through the SortActivity class and is shared, so the name check
            // stops a second insert when this runs again or another instance runs.
            SortActivity.boyCateList?.run {
                val existing = this.find {
                    it?.name == cate.name
                }
                if (null == existing) {
                    this.add(0, cate)
                }
                // pos is passed as clickIndex so the preselected category starts highlighted.
                this.forEachIndexed { index, myClassifyCatesBean ->
                    flexBoxClazz?.addView(addView(pos, index, myClassifyCatesBean) { it, _ ->
                        clickView(flexBoxClazz, it)
                        selectTop = "${it}"
                        if (selectTop == "0") {
                            selectTop = "-1"
                        }
                        loadClassification(
                            mActivity,
                            SPUtil.inst().getString("disId"),
                            selectTop,
                            selectWords,
                            selectSort,
                            isserial,
                            "0",
                            nsc,
                            nci
                        )
                        // Stored after the request so later word-count and state taps reuse this
                        // cid.
                        lastcid = selectTop
                    })
                }
            }
            // Example: host pos 2 becomes pos 3 in onAttach, so the first request sends cid "3".
            loadClassification(
                mActivity,
                SPUtil.inst().getString("disId"),
                "$pos",
                selectWords,
                selectSort,
                isserial,
                "$start",
                nsc,
                nci
            )
            lastcid = "$pos"
        } else {
            SortActivity.girlCateList?.run {
                val existing = this.find {
                    it?.name == cate.name
                }
                if (null == existing) {
                    this.add(0, cate)
                }

                this.forEachIndexed { index, cate ->
                    flexBoxClazz?.addView(addView(pos, index, cate) { it, _ ->
                        clickView(flexBoxClazz, it)
                        selectTop = "${it + 10}"
                        if (it == 0) {
                            selectTop = "-2"
                        }
                        loadClassification(
                            mActivity,
                            SPUtil.inst().getString("disId"),
                            selectTop,
                            selectWords,
                            selectSort,
                            isserial,
                            "0",
                            nsc,
                            nci
                        )
                        lastcid = selectTop
                    })
                }
            }

            // Example: pos 3 sends cid "13".
            loadClassification(
                mActivity,
                SPUtil.inst().getString("disId"),
                "${pos + 10}",
                selectWords,
                selectSort,
                isserial,
                "$start",
                nsc,
                nci
            )
            lastcid = "${pos + 10}"
        }
    }

    /**
     * Builds the signed request for one page of up to 30 books and passes the response to
     * finishClassification; the subscription goes to addDisposable.
     */
    fun loadClassification(
        context: Context,
        timestamp: String,
        cid: String,
        wordcount: String,
        pingfen: String,
        isserial: String,
        start: String,
        nsc: String,
        nci: String
    ) {
        // The map is used only to compute the signature; the same values are passed one by one to
        // the repository call.
        val parms = HashMap<String, String>()
        parms.put("timestamp", timestamp)
        parms.put("channel", DeviceUtils.getChannelCode(context))
        parms.put("cid", cid)
        parms.put("sort", pingfen)
        parms.put("isserial", isserial)
        // Encoded here and in the request alike, so the signed value matches the sent one.
        parms.put("wordcount", DeviceUtils.toURLEncoded(wordcount))
        parms.put("start", start)
        parms.put("limit", "30")
        parms.put("nsc", nsc)
        parms.put("nci", nci)
        // The signature is the MD5 of the joined parameters with the secret pair appended,
        // uppercased; Locale.ROOT keeps casing independent of the device locale.
        var sig = IoUtils.md5(SignUtil.putPairsSequenceAndTogether(parms) + "&secret=YOUR_SIGN_SECRET")
            .uppercase(Locale.ROOT)
        // The network call runs on the io scheduler, and the result arrives on the main thread
        // because finishClassification updates views.
        addDisposable(
            BookMallRemoteRepository.getInstance()
                .getClassificationNew(
                    DeviceUtils.getChannelCode(context),
                    cid,
                    DeviceUtils.toURLEncoded(wordcount),
                    pingfen,
                    isserial,
                    start,
                    timestamp,
                    nsc,
                    nci,
                    sig,
                    FTLogUtils.getLogCommonFields(context)
                )
                .compose { upstream ->
                    upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                }
                .subscribe({ result ->
                    result?.run {
                        finishClassification(result.data)
                    }
                }, {
                    // Any failure shows the error view, whose reload listener repeats the request.
                    stateLayout?.showError()
                })
        )
    }

    /**
     * Runs once per response and replaces the list rather than appending to it.
     */
    fun finishClassification(data: BookListData?) {
        // Null data or null books count as zero and give the empty view.
        val size = data?.books?.size?: 0
       if (size > 0) {
            stateLayout?.showFinishComp()
        } else {
            stateLayout?.showEmpty()
        }
        val gson = Gson()
        if (gender == "1") {
            // Clears the previous results; if the new list is empty no new adapter is set, so this
            // cleared one stays.
            goodBookItemAdapter?.resetItems()

            //man
            data?.books?.let {
                // The books are serialised to JSON, passed as one string through convertCC and
                // parsed back, so the conversion reaches every text field at once.
                val jsonArrTC = StringUtils.convertCC(gson.toJson(data?.books), mActivity)
                val list = gson.fromJson<List<BooksBean>>(
                    jsonArrTC,
                    object : TypeToken<List<BooksBean>>() {
                    }.type
                )
                setListBoyData(list)
            }
        } else {
            // Same flow as the boy branch, but with the girl adapter.
            goodBookItemAdapternv?.resetItems()

            data?.books?.let {
                val jsonArrTC = StringUtils.convertCC(gson.toJson(data?.books), mActivity)
                val list = gson.fromJson<List<BooksBean>>(
                    jsonArrTC,
                    object : TypeToken<List<BooksBean>>() {
                    }.type
                )
                setListGirlData(list)
            }
        }
    }

    /**
     * Each non-empty page gets a new adapter and layout manager; nothing is kept between pages.
     */
    private fun setListBoyData(list: List<BooksBean>?) {
        if (!list.isNullOrEmpty()) {
            goodBookItemAdapter = ClassificationAdapter(mActivity, list)
            recyclerView?.layoutManager = SimpleLinearLayoutManager(mActivity)
            recyclerView?.setHasFixedSize(false)
            recyclerView?.isFocusable = false
            recyclerView?.isNestedScrollingEnabled = false
            recyclerView?.adapter = goodBookItemAdapter
            goodBookItemAdapter?.setOnItemClickListener(object : ClassificationAdapter.OnItemClickListener {
                override fun onItemClick(bean: BooksBean?, view: ImageView?, position: Int) {
                    // A second tap within a second (isFastClick true) is ignored.
                    if (FastClickUtils.isFastClick()) return
                    // Opens the reader with the tapped book and the source tag "cate".
                    FTReadActivity.startActivity(activity, bean, "cate")
                }
            })
        }

    }

    /**
     * Mirrors setListBoyData with the girl adapter type.
     */
    private fun setListGirlData(list: List<BooksBean>?) {
        if (!list.isNullOrEmpty()) {
            goodBookItemAdapternv = ClassificationAdapternv(mActivity, list)
            recyclerView?.layoutManager = SimpleLinearLayoutManager(mActivity)
            recyclerView?.setHasFixedSize(false)
            recyclerView?.isNestedScrollingEnabled = false
            recyclerView?.isFocusable = false
            recyclerView?.adapter = goodBookItemAdapternv
            goodBookItemAdapternv?.setOnItemClickListener(object : ClassificationAdapternv.OnItemClickListener {
                override fun onItemClick(bean: BooksBean?, view: ImageView?, position: Int) {
                    if (FastClickUtils.isFastClick()) return
                    FTReadActivity.startActivity(activity, bean, "cate")
                }
            })
        }
    }

    /**
     * Builds one 12sp chip. Its click handler passes back the chip's index, which callers both map
     * to a filter value and hand to clickView for recolouring.
     */
    private fun addView(
        clickIndex: Int,
        index: Int,
        cate: Cate?,
        block: (Int, Cate?) -> Unit
    ): TextView {
        val textView = TextView(mActivity)
        val layoutParams = FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        textView.layoutParams = layoutParams
        textView.textSize = 12F
        // Only the chip whose index equals clickIndex starts in the primary colour; for example,
        // pos 3 highlights the fourth category.
        if (clickIndex == index) {
            textView.setTextColor(ContextCompat.getColor(App.instance, R.color.colorPrimary))
        } else {
            textView.setTextColor(ContextCompat.getColor(App.instance, R.color.colorTextMiddle))
        }
        // Labels pass through convertCC, as the book JSON does.
        textView.text = StringUtils.convertCC(cate?.name)
        textView.setOnClickListener {
            block(index, cate)
        }
        // 7dp left and right, 6dp at the bottom, none on top.
        textView.setPadding(dp7, 0, dp7, dp6)
        return textView
    }

    /**
     * Recolours one row so only the tapped chip is in the primary colour. The index counts all
     * children, so it matches addView's index only while the row holds nothing but its chips.
     */
    private fun clickView(flexboxLayout: FlexboxLayout?, selectIndex: Int) {
        flexboxLayout?.run {
            this.children.forEachIndexed { index, view ->
                if (view is TextView) {
                    if (index == selectIndex) {
                        view.setTextColor(
                            ContextCompat.getColor(
                                App.instance,
                                R.color.colorPrimary
                            )
                        )
                    } else {
                        view.setTextColor(
                            ContextCompat.getColor(
                                App.instance,
                                R.color.colorTextMiddle
                            )
                        )
                    }
                }
            }
        }
    }

}
