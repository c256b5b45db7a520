/*
 * Shows the reader's settings panel as a dialog pinned to the bottom of the screen, for
 * brightness, font size, line spacing, page turning mode and background color. Creation runs in a
 * fixed order: views are bound, saved values are read once from ReadSettingManager, widgets are
 * filled from them, and only then are listeners attached, so filling in the widgets runs no
 * handler. Text size, spacing, page mode and background changes go to the PageLoader passed in.
 * Brightness changes go to BrightnessUtils and are saved through ReadSettingManager.
 */
package com.telrorex.zaitian.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.local.ReadSettingManager
import com.telrorex.zaitian.simple.SimpleOnSeekBar
import com.telrorex.zaitian.ui.adapter.PageStyleAdapter
import com.telrorex.zaitian.utils.BrightnessUtils
import com.telrorex.zaitian.utils.ScreenUtil
import com.telrorex.zaitian.widget.page.PageLoader
import com.telrorex.zaitian.widget.page.PageMode
import com.telrorex.zaitian.widget.page.PageStyle

import java.text.MessageFormat

/**
 * 阅读页设置
 */
class ReadSettingDialog(private val activity: Activity, private val mPageLoader: PageLoader) : Dialog(activity) {
    /**
     * The three line spacing choices. initPageJianju compares the saved spacing against them
     * exactly, and the spacing click handlers send the same numbers as literals (0.5f, 2f, 1f).
     */
    private val spacingSmall = 0.5f//间距
    private val spacingNormal = 1.0f
    private val spacingLarge = 2.0f

    /**
     * Copied from ReadSettingManager by initData and read only while the widgets are first filled
     * in. Later changes do not write back to these fields.
     */
    private var isBrightnessAuto = false

    private var mBrightness = 0
    private var mTextSize = 0
    private var isTextDefault = false
    private var mPageMode: PageMode? = null
    private var mPageStyle: PageStyle? = null

    /**
     * View references stay null until onViewCreated binds them. Many handlers below use !!, so the
     * inflated layout must contain each of these ids.
     */
    private var mIvBrightnessMinus: ImageView? = null
    private var mSbBrightness: SeekBar? = null
    private var mIvBrightnessPlus: ImageView? = null
    private var mCbBrightnessAuto: CheckBox? = null
    private var mTvFontMinus: TextView? = null
    private var mTvFont: TextView? = null
    private var mTvFontPlus: TextView? = null
    private var mCbFontDefault: CheckBox? = null
    //间距
    private var rgone: RadioButton? = null
    private var rgtwo: RadioButton? = null
    private var rgthree: RadioButton? = null
    /**
     * Containers for the three spacing options. The selected one gets the checked background. The
     * order is not by size: jianjulltwo is the large (2.0) option and jianjullthree the normal
     * (1.0) one.
     */
    private var jianjullone: LinearLayout? = null
    private var jianjulltwo: LinearLayout? = null
    private var jianjullthree: LinearLayout? = null
    //排版
    private var mRbSimulation: RadioButton? = null
    private var mRbCover: RadioButton? = null
    private var mRbSlide: RadioButton? = null
    private var mRbScroll: RadioButton? = null
    private var mRbNone: RadioButton? = null

    /**
     * Grid of background colors. Its adapter reports a tapped position, which is turned into a
     * PageStyle.
     */
    private var mRvBg: RecyclerView? = null
    private var mPageStyleAdapter: PageStyleAdapter? = null
    private var mFontSizeSeekBar: SeekBar? = null
    private var lineSpacing = 0f
    private var mRgPageMode: RadioGroup? = null


    companion object {
        /**
         * A size in dp. It is passed through ScreenUtil.dpToPx before use, so the page loader gets
         * that helper's result, not 20 itself.
         */
        private const val DEFAULT_TEXT_SIZE = 20
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = layoutInflater.inflate(R.layout.dialog_reader_ziti, null)
        setContentView(view)
        // A panel along the bottom of the reader, as wide as the screen.
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The layout must be set first, because onViewCreated looks up its views by id.
        onViewCreated(view)
    }

    /** True while brightness follows the system (the auto box), so the reader takes system changes. */
    fun isBrightFollowSystem(): Boolean = ReadSettingManager.getInstance().isBrightnessAuto

    /**
     * Binds every widget, then runs initData, initWidget and initClick in that order. initWidget
     * needs the values from initData. initClick reads back the font text that initWidget wrote.
     */
    private fun onViewCreated(view: View) {
        mIvBrightnessMinus = view.findViewById(R.id.read_setting_iv_brightness_minus)
        mSbBrightness = view.findViewById(R.id.read_setting_sb_brightness)
        mIvBrightnessPlus = view.findViewById(R.id.read_setting_iv_brightness_plus)
        mCbBrightnessAuto = view.findViewById(R.id.read_setting_cb_brightness_auto)
        mTvFontMinus = view.findViewById(R.id.read_setting_tv_font_minus)
        mTvFont = view.findViewById(R.id.read_setting_tv_font)
        mTvFontPlus = view.findViewById(R.id.read_setting_tv_font_plus)
        mCbFontDefault = view.findViewById(R.id.read_setting_cb_font_default)

        mRgPageMode = view.findViewById(R.id.read_setting_rg_page_mode)
        rgone = view.findViewById(R.id.read_setting_hangjianjuone)
        rgtwo = view.findViewById(R.id.read_setting_hangjianjutwo)
        rgthree = view.findViewById(R.id.read_setting_hangjianjuthree)
        jianjullone = view.findViewById(R.id.jianjullone)
        jianjulltwo = view.findViewById(R.id.jianjulltwo)
        jianjullthree = view.findViewById(R.id.jianjullthree)

        mRbSimulation = view.findViewById(R.id.read_setting_rb_simulation)
        mRbCover = view.findViewById(R.id.read_setting_rb_cover)
        mRbSlide = view.findViewById(R.id.read_setting_rb_slide)
        mRbScroll = view.findViewById(R.id.read_setting_rb_scroll)
        mRbNone = view.findViewById(R.id.read_setting_rb_none)

        mRvBg = view.findViewById(R.id.read_setting_rv_bg)
        mFontSizeSeekBar = view.findViewById(R.id.read_setting_sb_font_size)

        initData()
        initWidget()
        initClick()
    }

    /**
     * Takes a single snapshot of the saved settings. The dialog does not read ReadSettingManager
     * again for these values.
     */
    private fun initData() {
        val manager = ReadSettingManager.getInstance()
        isBrightnessAuto = manager.isBrightnessAuto
        mBrightness = manager.brightness
        mTextSize = manager.textSize
        lineSpacing = manager.pageJianju
        isTextDefault = manager.isDefaultTextSize()
        mPageMode = manager.pageMode
        mPageStyle = manager.pageStyle
    }

    /**
     * Fills the widgets before any listener exists. Because of this, setting check states and
     * progress here sends nothing to the page loader and does not close the dialog.
     */
    private fun initWidget() {
        //亮度
        mSbBrightness?.progress = mBrightness
        //字体大小
        mTvFont?.text = MessageFormat.format("{0}", mTextSize)
        mCbBrightnessAuto?.isChecked = isBrightnessAuto
        mCbFontDefault?.isChecked = isTextDefault
        //排版
        initPageMode()
        //line space
        initPageJianju()
        //背景
        setUpAdapter()
    }

    /**
     * Five colors in a five-column grid fit in one row. A tapped position is used as an index into
     * PageStyle.entries, so this list's order must match that enum's order.
     */
    private fun setUpAdapter() {
        val colors = intArrayOf(R.color.nb_read_bg_1, R.color.nb_read_bg_2
            , R.color.nb_read_bg_3, R.color.nb_read_bg_4, R.color.nb_read_bg_5)
        mPageStyleAdapter = PageStyleAdapter()
        mRvBg?.layoutManager = GridLayoutManager(context, 5)
        mRvBg?.adapter = mPageStyleAdapter
        mPageStyleAdapter?.notifyData(colors.asList())
        mPageStyleAdapter?.setPageStyleChecked(mPageStyle)
    }

    /**
     * Checks the radio button for the saved mode. A null mode checks none of them.
     */
    private fun initPageMode() {
        when (mPageMode) {
            PageMode.SIMULATION -> mRbSimulation?.isChecked = true
            PageMode.COVER -> mRbCover?.isChecked = true
            PageMode.SLIDE -> mRbSlide?.isChecked = true
            PageMode.NONE -> mRbNone?.isChecked = true
            PageMode.SCROLL -> mRbScroll?.isChecked = true
            else -> {}
        }
    }
    /**
     * A saved spacing of 0 is shown as the small option. Any value other than 0, 0.5, 1 or 2
     * highlights nothing. Only the chosen container gets the checked background; the others keep
     * the background from the layout.
     */
    private fun initPageJianju() {
        if (lineSpacing == spacingSmall || lineSpacing==0f) {
            val drawableTwo = getDrawable(R.drawable.shape_btn_read_setting_checked)
            jianjullone?.background = drawableTwo
            rgone?.isChecked=true
        } else if (lineSpacing == spacingLarge) {
            val drawableOne = getDrawable(R.drawable.shape_btn_read_setting_checked)
            jianjulltwo?.background = drawableOne
            rgtwo?.isChecked=true
        } else if (lineSpacing == spacingNormal) {
            val drawableThree = getDrawable(R.drawable.shape_btn_read_setting_checked)
            jianjullthree?.background = drawableThree
            rgthree?.isChecked=true
        }
    }
    /**
     * Returns null instead of throwing when the resource cannot be
     * loaded. Assigning null as a background clears it.
     */
    private fun getDrawable(drawRes: Int): Drawable? {
        return try {
            ContextCompat.getDrawable(activity, drawRes)
        } catch (e: Exception) {
            null
        }
    }
    /**
     * Attaches every handler. The handlers share the current state only through the widgets
     * themselves: the slider progress, the font text view and the two check boxes.
     */
    private fun initClick() {
        //字体大小调节
        val textSize = mTvFont?.text.toString().toInt()
        mFontSizeSeekBar?.progress = textSize
        // onProgressChanged runs on every progress change, including changes made from code with
        // fromUser false, such as the default-size box setting the slider. Each change sends the
        // size to the page loader and updates the shown number.
        mFontSizeSeekBar?.setOnSeekBarChangeListener(object : SimpleOnSeekBar() {
            override fun onProgressChanged( seekBar: SeekBar, progress: Int, fromUser: Boolean ) {
                // Moving the slider by hand clears the default-size box. Unchecking it runs its
                // listener, which does nothing when unchecked.
                if (fromUser && mCbFontDefault?.isChecked == true) {
                    mCbFontDefault?.isChecked = false
                }
                mPageLoader.setTextSize(progress)

                mTvFont?.text = MessageFormat.format("{0}", progress)
            }
        })
        //亮度调节
        mIvBrightnessMinus!!.setOnClickListener {
            //不再自动调节亮度
            if (mCbBrightnessAuto!!.isChecked) {
                mCbBrightnessAuto!!.isChecked = false
            }
            val progress = mSbBrightness!!.progress - 1
            if (progress < 0) return@setOnClickListener
            mSbBrightness?.progress = progress
            //设置当前 Activity 的亮度
            BrightnessUtils.setBrightness(activity, progress)
            //存储亮度的进度条
            ReadSettingManager.getInstance().brightness = progress
        }
        // Same as minus, but it stops at the slider's max. For example, with progress equal to
        // max, progress + 1 is greater than max and the handler returns.
        mIvBrightnessPlus?.setOnClickListener {  //不再自动调节亮度
            if (mCbBrightnessAuto?.isChecked==true) {
                mCbBrightnessAuto?.isChecked = false
            }
            val progress = (mSbBrightness?.progress?:0) + 1
            if (progress > mSbBrightness?.max?:0) return@setOnClickListener
            mSbBrightness!!.progress = progress
            //设置当前 Activity 的亮度
            BrightnessUtils.setBrightness(activity, progress)
            //存储亮度的进度条
            ReadSettingManager.getInstance().brightness = progress
        }

        // Brightness is applied and saved only when the finger lifts. Intermediate positions while
        // dragging only move the slider.
        mSbBrightness!!.setOnSeekBarChangeListener(object : SimpleOnSeekBar() {
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val progress = seekBar.progress
                if (mCbBrightnessAuto?.isChecked == true) {
                    mCbBrightnessAuto?.isChecked = false
                }
                //设置当前 Activity 的亮度
                BrightnessUtils.setBrightness(activity, progress)
                //存储亮度的进度条
                ReadSettingManager.getInstance().setBrightness(progress)
            }
        })
        //自动调节亮度
        mCbBrightnessAuto!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                val curBrightness = BrightnessUtils.getScreenBrightness(activity)
                BrightnessUtils.setBrightness(activity, curBrightness)
            } else {
                BrightnessUtils.setBrightness(activity, mSbBrightness?.progress?:0)
            }
            ReadSettingManager.getInstance().setAutoBrightness(isChecked)
        }
        //字体大小调节
        mTvFontMinus!!.setOnClickListener {
            if (mCbFontDefault!!.isChecked) {
                mCbFontDefault!!.isChecked = false
            }
            val fontSize = Integer.parseInt(mTvFont!!.text.toString()) - 1
            if (fontSize >= 0) {
                mTvFont!!.text = fontSize.toString()
                mPageLoader.setTextSize(fontSize)
            }
        }
        // Steps the shown number up with no bound check and sends it to the page loader. The font
        // slider is not moved here either.
        mTvFontPlus!!.setOnClickListener {
            if (mCbFontDefault!!.isChecked) {
                mCbFontDefault!!.isChecked = false
            }
            val fontSize = Integer.parseInt(mTvFont!!.text.toString()) + 1
            mTvFont!!.text = fontSize.toString()
            mPageLoader.setTextSize(fontSize)
        }

        // Only checking the box acts. It writes the default size to the text and the slider, then
        // sends it to the page loader. If setting the slider changes its progress, the slider
        // listener also sends that progress to the page loader.
        mCbFontDefault!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                val defaultSize = ScreenUtil.dpToPx(DEFAULT_TEXT_SIZE)
                mTvFont!!.text = defaultSize.toString()
                mFontSizeSeekBar!!.progress = mTvFont!!.text.toString().toInt()
                mPageLoader.setTextSize(defaultSize)
            }
        }
        //翻页效果
        mRgPageMode!!.setOnCheckedChangeListener { group, checkedId ->
            val pageMode =
                if (checkedId == R.id.read_setting_rb_simulation) PageMode.SIMULATION else if (checkedId == R.id.read_setting_rb_cover) {
                    PageMode.COVER
                } else if (checkedId == R.id.read_setting_rb_slide) {
                    PageMode.SLIDE
                } else if (checkedId == R.id.read_setting_rb_scroll) {
                    PageMode.SCROLL
                } else if (checkedId == R.id.read_setting_rb_none) {
                    PageMode.NONE
                } else {
                    PageMode.SIMULATION
                }

            mPageLoader.setPageMode(pageMode)
            // Any page mode change closes this panel, including the radio group's own change
            // events. That is why initPageMode runs before this listener is attached.
            closeFragment()
        }
        //间距调节
        jianjullone?.setOnClickListener { mPageLoader.setHangjianju(0.5f);
            val drawableTwo = getDrawable(R.drawable.shape_btn_read_setting_checked)
            jianjullone?.background = drawableTwo

            val drawableone = getDrawable(R.drawable.shape_btn_read_setting_normal)
            jianjulltwo?.background = drawableone

            val drawableone2 = getDrawable(R.drawable.shape_btn_read_setting_normal)
            jianjullthree?.background = drawableone2

        }
        // Large spacing (2, matching spacingLarge). It is highlighted on jianjulltwo, the middle
        // container.
        jianjulltwo?.setOnClickListener {
            mPageLoader.setHangjianju(2f)

            val drawableTwo = getDrawable(R.drawable.shape_btn_read_setting_normal)
            jianjullone?.background = drawableTwo

            val drawableone = getDrawable(R.drawable.shape_btn_read_setting_checked)
            jianjulltwo?.background = drawableone

            val drawableone2 = getDrawable(R.drawable.shape_btn_read_setting_normal)
            jianjullthree?.background = drawableone2

        }
        // Normal spacing (1, matching spacingNormal). It is highlighted on jianjullthree, the last
        // container.
        jianjullthree?.setOnClickListener {
            mPageLoader.setHangjianju(1f)
            val drawableTwo = getDrawable(R.drawable.shape_btn_read_setting_normal)
            jianjullone?.background = drawableTwo

            val drawableone = getDrawable(R.drawable.shape_btn_read_setting_normal)
            jianjulltwo?.background = drawableone

            val drawableone2 = getDrawable(R.drawable.shape_btn_read_setting_checked)
            jianjullthree?.background = drawableone2


        }
        //背景 改变
        mPageStyleAdapter?.setOnItemClick {
                position ->  mPageLoader.setPageStyle(PageStyle.entries[position]) }
    }
    /**
     * Dismisses the dialog. It is called from the page mode listener.
     */
    private fun closeFragment() {
        dismiss()
    }
}
