/*
 * Binds a list of BookDetailModel entries to book-detail cards in a RecyclerView, themed with the
 * reader's current text and background colours. setData replaces the list, and notifyPageMode sets
 * the two colours and rebinds every item, so items bound before it runs get colour 0. All items
 * share one set of touch fields: the touch listener records where a gesture started and whether it
 * moved, and the click listener reads them to choose between the menu and a page turn. Entries
 * with bid "-1" render as an empty transparent card, and entries whose thumb is "Placeholder"
 * render faint skeleton bars. Bookshelf state is read from ObjectBox on every bind and again after
 * an add click.
 */
package com.telrorex.zaitian.ui.reader

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.local.ObjectBox
import com.telrorex.zaitian.model.local.ReadSettingManager
import com.telrorex.zaitian.model.shandian.BookDetailModel
import com.telrorex.zaitian.utils.ScreenUtil
import com.telrorex.zaitian.utils.StringUtils
import com.telrorex.zaitian.widget.JustifyTextView

import kotlin.math.abs

class BookReadDetailAdapter : RecyclerView.Adapter<BookReadDetailAdapter.MHolder>() {

    private val mDataList = mutableListOf<BookDetailModel>()
    /**
     * Text and background colours used by every bind; both stay 0 until notifyPageMode assigns
     * them.
     */
    private var mTextColor = 0
    private var mBgColor = 0
    /**
     * Last touch-down point and drag flag; one copy shared by all items, written by the touch
     * listener and read by the click listener.
     */
    private var clickX = 0
    private var clickY = 0
    private var isMove = false
    private var onClickItemListener: OnClickItemListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHolder {
        val inflate: View = LayoutInflater.from(parent.context).inflate(R.layout.item_book_detail, parent, false)
        return MHolder(inflate)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: MHolder, position: Int) {
        ScreenUtil.setStatusBarHeight(holder.viewStatusBar, 5)
        // Returns before any listener or content is bound if the list shrank since the position
        // was requested.
        if (position >= mDataList.size) return
        // A tap in the screen center opens the menu; a tap on the right half turns the page.
        holder.itemView.setOnClickListener {
            // A gesture that moved past the touch slop is a drag, not a tap, so it triggers
            // neither callback.
            if (onClickItemListener == null || isMove) {
                return@setOnClickListener
            }
            val width = ScreenUtil.widthPixels()
            val height = ScreenUtil.heightPixels()
            // The menu zone is the middle three fifths horizontally and middle third vertically,
            // e.g. on 1080x2400 it is x in (216, 864), y in (800, 1600); a tap at (900, 1200)
            // falls outside it but past x 540, so it turns the page, while a tap at (100, 1200)
            // does nothing.
            if (clickX > width / 5f && clickX < width * 4 / 5f && clickY > height / 3f && clickY < height * 2 / 3f) {
                onClickItemListener!!.onItemClick()
            } else if (clickX > width / 2f) {
                onClickItemListener!!.onPageChangClick()
            }
        }
        // Records the touch position and whether the finger moved beyond the touch slop.
        holder.itemView.setOnTouchListener { v, event ->
            val x = event.x.toInt()
            val y = event.y.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    clickX = x
                    clickY = y
                    isMove = false
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!isMove) {
                        // The slop is only measured until the first move exceeds it; after that
                        // isMove stays true until the next ACTION_DOWN.
                        val mTouchSlop = ViewConfiguration.get(v.context).scaledTouchSlop
                        isMove = (abs(clickX - event.x) > mTouchSlop || abs(clickY - event.y) > mTouchSlop)
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs and reaches the click listener above.
            false
        }
        val data = mDataList[position]
        // A bid of "-1" marks an empty page: every descendant of the card is hidden and binding
        // stops here.
        if ("-1" == data.bid) {
            holder.cardContainer.setCardBackgroundColor(Color.TRANSPARENT)
            getAllChildren(holder.cardContainer).forEach { it.visibility = View.GONE }
            return
        }
        // Holders are recycled, so the visible path must restore what an earlier "-1" bind hid.
        getAllChildren(holder.cardContainer).forEach { it.visibility = View.VISIBLE }
        holder.cardContainer.setCardBackgroundColor(mBgColor)
        holder.tvBack.setTextColor(mTextColor)
        holder.tvBookName.setTextColor(mTextColor)
        holder.tvBookTimeCount.setTextColor(mTextColor)
        holder.tvBookDescTitle.setTextColor(mTextColor)
        holder.tvAddBookshelf.setTextColor(mTextColor)
        holder.tvStartHint.setTextColor(mTextColor)

        holder.ivBack.imageTintList = ColorStateList.valueOf(mTextColor)
        holder.ivStartHint.imageTintList = ColorStateList.valueOf(mTextColor)
        holder.ivStartHint1.imageTintList = ColorStateList.valueOf(mTextColor)
        holder.ivStartHint2.imageTintList = ColorStateList.valueOf(mTextColor)
        holder.ivStartHint3.imageTintList = ColorStateList.valueOf(mTextColor)
        holder.ivAddBookshelf.imageTintList = ColorStateList.valueOf(mTextColor)
        // Alpha 128 of 255 gives the button a half-transparent tint of the text colour.
        holder.llAddBookshelf.backgroundTintList = ColorStateList.valueOf(ColorUtils.setAlphaComponent(mTextColor, 128))

        val gd = GradientDrawable().apply {
            setStroke(1, ColorStateList.valueOf(mTextColor))
            cornerRadius = 50f
            gradientType = GradientDrawable.RECTANGLE
        }
        holder.llStartHint.background = gd

        // Converts whatever text the view already holds, so the result depends on what the layout
        // or a previous bind left there.
        holder.tvBack.text = StringUtils.convertCC(holder.tvBack.text.toString())
        holder.tvStartHint.text = StringUtils.convertCC(holder.tvStartHint.text.toString())

        holder.llBack.setOnClickListener { onClickItemListener?.onBackClick() }
        holder.llStartHint.setOnClickListener { onClickItemListener?.onPageChangClick() }
        holder.tvDescClick.setOnClickListener { onClickItemListener?.onDescClick(data.description) }
        // The listener receives the state from before the click; if the book was not yet on the
        // shelf, a check 500 ms later switches the icon and label once the listener's handling has
        // stored it.
        holder.llAddBookshelf.setOnClickListener { v ->
            if (onClickItemListener != null) {
                val bookShelfState = ObjectBox.inst().checkBookshelfDataState(data.bid)
                if (!bookShelfState) {
                    v.postDelayed({
                        if (ObjectBox.inst().checkBookshelfDataState(data.bid)) {
                            holder.ivAddBookshelf.setImageResource(R.mipmap.ic_right)
                            holder.tvAddBookshelf.text = resStr(holder.tvAddBookshelf.context, R.string.zaishujia2)
                        }
                    }, 500)
                }
                onClickItemListener?.onAddBookshelfClick(bookShelfState)
            }
        }

        // Alpha 8 of 255 gives a barely visible fill for the cover and skeleton bars.
        val placeViewColor = ColorUtils.setAlphaComponent(mTextColor, 8)
        // Widths are in dp; 120, 20, 90 and 50 size single bars, while 999 is ignored because
        // ll_desc_placeholder takes the multi-bar branch.
        if ("Placeholder" == data.thumb) {
            holder.ivBookCover.setImageDrawable(ColorDrawable(placeViewColor))
            setPlaceholderView(holder.tvBookName, placeViewColor, 120)
            setPlaceholderView(holder.tvBookAuthor, placeViewColor, 20)
            setPlaceholderView(holder.tvBookTimeCount, placeViewColor, 90)
            setPlaceholderView(holder.tvBookDescTitle, placeViewColor, 50)
            setPlaceholderView(holder.llDescPlaceholder, placeViewColor, 999)

            holder.tvBookDesc.visibility = View.GONE
            holder.tvDescClick.visibility = View.GONE
            holder.llContainerBg.setBackgroundResource(R.drawable.shape_oval_btg)
            holder.llStartHint.visibility = View.INVISIBLE
        } else {
            // Clears the oval background a placeholder bind may have left on this recycled holder.
            holder.llContainerBg.background = null
            Glide.with(holder.ivBookCover).load(data.thumb).placeholder(ColorDrawable(placeViewColor))
                .error(R.mipmap.default_img).into(holder.ivBookCover)
            holder.tvBookName.text = StringUtils.convertCC(data.title)
            holder.tvBookAuthor.text = StringUtils.convertCC(data.author)
            holder.tvBookTimeCount.text =
                "  ·  ${data.catename}  ·  ${StringUtils.convertCC(StringUtils.intChange2Str(data.wordcount))}字"
            holder.tvBookDescTitle.text = StringUtils.convertCC("简介")
            holder.tvBookDesc.text = StringUtils.convertCC(data.description)
            // Waits 500 ms so the justified text has been laid out before isCropping is read; the
            // expand link shows only when the description is cut off.
            holder.tvBookDesc.postDelayed({
                val cropping = holder.tvBookDesc.isCropping
                if (cropping) {
                    holder.tvDescClick.text = StringUtils.convertCC(holder.tvDescClick.text.toString())
                    holder.tvDescClick.visibility = View.VISIBLE
                } else {
                    holder.tvDescClick.visibility = View.GONE
                }
            }, 500)
            holder.tvBookDesc.visibility = View.VISIBLE
            // Removes the skeleton bars a placeholder bind added to this holder.
            holder.llDescPlaceholder.removeAllViews()
            holder.llStartHint.visibility = View.VISIBLE
            // Pulses the start hint with 6 reverse repeats rather than forever.
            addAnim(holder.llStartHint, 6)
        }
        if (ObjectBox.inst().checkBookshelfDataState(data.bid)) {
            holder.ivAddBookshelf.setImageResource(R.mipmap.ic_right)
            holder.tvAddBookshelf.text = resStr(holder.tvAddBookshelf.context, R.string.zaishujia2)
        } else {
            holder.ivAddBookshelf.setImageResource(R.mipmap.ic_add)
            holder.tvAddBookshelf.text = resStr(holder.tvAddBookshelf.context, R.string.jiarushujia2)
        }
    }

    /**
     * Copies the given entries into the adapter's own list; null clears it. Every item is then
     * rebound.
     */
    fun setData(list: MutableList<out BookDetailModel>?) {
        mDataList.clear()
        list?.apply { mDataList.addAll(this) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * True only with at least two items whose first thumb is neither "-1" nor "Placeholder"; e.g.
     * [placeholder, book] gives false. Any exception also yields false.
     */
    fun hasData(): Boolean {
        try {
            if (mDataList.size > 1 && "-1" != mDataList[0].thumb && "Placeholder" != mDataList[0].thumb) {
                return true
            }
        } catch (ignored: Exception) {
        }
        return false
    }

    /**
     * Night mode uses the fixed night colours; otherwise the colours come from the saved page
     * style. The activity must be non-null, as both branches dereference it with !!.
     */
    fun notifyPageMode(activity: Activity?, isNight: Boolean) {
        val instance = ReadSettingManager.getInstance()
        if (isNight) {
            mTextColor = ContextCompat.getColor(activity!!, R.color.nb_read_font_night)
            mBgColor = ContextCompat.getColor(activity, R.color.nb_read_bg_night)
        } else {
            val pageStyle = instance.pageStyle
            mTextColor = ContextCompat.getColor(activity!!, pageStyle.fontColor)
            mBgColor = ContextCompat.getColor(activity, pageStyle.bgColor)
        }
        // Rebinds every item so the new colours reach views already on screen.
        notifyItemRangeChanged(0, mDataList.size)
    }

    fun setOnClickItemListener(onClickItemListener: OnClickItemListener?) {
        this.onClickItemListener = onClickItemListener
    }

    /**
     * Callbacks for the card's taps; onAddBookshelfClick gets whether the book was already on the
     * shelf before the click.
     */
    interface OnClickItemListener {
        fun onItemClick()
        fun onBackClick()
        fun onPageChangClick()
        fun onDescClick(s: String)
        fun onAddBookshelfClick(b: Boolean)
    }

    // Collects all descendants of the view breadth-first, excluding the view itself.
    private fun getAllChildren(view: View): List<View> {
        val mChildList: MutableList<View> = ArrayList()
        val list: MutableList<View> = ArrayList()
        list.add(view)
        while (list.isNotEmpty()) {
            val child = list.removeAt(0)
            if (child != view) {
                mChildList.add(child)
            }
            if (child is ViewGroup) {
                val group = child
                for (i in 0 until group.childCount) {
                    list.add(group.getChildAt(i))
                }
            }
        }
        return mChildList
    }

    /**
     * Turns a view into a skeleton: a negative width clears it, ll_desc_placeholder gets four
     * stacked bars, and any other view gets one rounded fill at least bg_w dp wide.
     */
    private fun setPlaceholderView(view: View, color: Int, bg_w: Int) {
        if (bg_w < 0) {
            view.background = null
            view.minimumWidth = 1
            return
        }
        val count = if (view.id == R.id.ll_desc_placeholder) 4 else 1
        // Clears earlier bars so repeated binds of a recycled holder do not stack more than four.
        if (count > 1) {
            (view as ViewGroup).removeAllViews()
        }
        // Bars start at 80% of screen width and only the fourth shrinks, e.g. on a 1080 px screen
        // bars 0 to 2 are 864 px and bar 3 is 864 minus 150, so 714 px.
        var maxW = (ScreenUtil.widthPixels() * .8f).toInt()
        for (i in 0 until count) {
            val gd = GradientDrawable().apply {
                setColor(color)
                cornerRadius = 5f
                gradientType = GradientDrawable.RECTANGLE
            }
            if (count == 1) {
                view.background = gd
                view.minimumWidth = ScreenUtil.dpToPx(bg_w)
            } else {
                if (i > 2) maxW -= (i * 50)
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val tv = TextView(view.context).apply {
                    textSize = 15f
                    background = gd
                    minimumWidth = maxW
                }
                params.topMargin = ScreenUtil.dpToPx(7)
                (view as ViewGroup).addView(tv, params)
            }
        }
    }

    /**
     * Scales the view up to 1.08 and fades it to 0.9 alpha over 1500 ms, reversing each repeat;
     * with a count of 6 the cycle plays 7 times. Any exception is swallowed.
     */
    private fun addAnim(view: View, repeatCount: Int = ValueAnimator.INFINITE) {
        try {
            val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.08f, 1f)
            val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.08f, 1f)
            val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.9f, 1f)
            scaleXAnimator.duration = 1500
            scaleYAnimator.duration = 1500
            alphaAnimator.duration = 1500
            scaleXAnimator.repeatMode = ValueAnimator.REVERSE
            scaleXAnimator.repeatCount = repeatCount
            scaleYAnimator.repeatMode = ValueAnimator.REVERSE
            scaleYAnimator.repeatCount = repeatCount
            alphaAnimator.repeatMode = ValueAnimator.REVERSE
            alphaAnimator.repeatCount = repeatCount
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator)
            animatorSet.start()
        } catch (ignored: Exception) {
        }
    }

    private fun resStr(context: Context, @StringRes resId: Int): String {
        return context.getString(resId)
    }

    /**
     * Looks up every child view once per holder from item_book_detail so binds reuse the
     * references.
     */
    class MHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cardContainer: CardView = itemView.findViewById(R.id.card_container)
        var viewStatusBar: View = itemView.findViewById(R.id.view_status_bar)
        var llBack: LinearLayout = itemView.findViewById(R.id.ll_back)
        var ivBack: ImageView = itemView.findViewById(R.id.iv_back)
        var tvBack: TextView = itemView.findViewById(R.id.tv_back)
        var llAddBookshelf: View = itemView.findViewById(R.id.ll_add_bookshelf)
        var llContainerBg: View = itemView.findViewById(R.id.ll_container_bg)
        var ivAddBookshelf: ImageView = itemView.findViewById(R.id.iv_add_bookshelf)
        var tvAddBookshelf: TextView = itemView.findViewById(R.id.tv_add_bookshelf)
        var ivBookCover: ImageView = itemView.findViewById(R.id.iv_book_cover)
        var tvBookName: TextView = itemView.findViewById(R.id.tv_book_name)
        var tvBookAuthor: TextView = itemView.findViewById(R.id.tv_book_author)
        var tvBookTimeCount: TextView = itemView.findViewById(R.id.tv_book_time_count)
        var tvBookDescTitle: TextView = itemView.findViewById(R.id.tv_book_desc_title)
        var tvBookDesc: JustifyTextView = itemView.findViewById(R.id.tv_book_desc)
        var tvDescClick: TextView = itemView.findViewById(R.id.tv_desc_click)
        var llStartHint: LinearLayout = itemView.findViewById(R.id.ll_start_hint)
        var ivStartHint: ImageView = itemView.findViewById(R.id.iv_start_hint)
        var ivStartHint1: ImageView = itemView.findViewById(R.id.iv_start_hint1)
        var ivStartHint2: ImageView = itemView.findViewById(R.id.iv_start_hint2)
        var ivStartHint3: ImageView = itemView.findViewById(R.id.iv_start_hint3)
        var tvStartHint: TextView = itemView.findViewById(R.id.tv_start_hint)
        var llDescPlaceholder: LinearLayout = itemView.findViewById(R.id.ll_desc_placeholder)
    }
}
