/*
 * A bottom panel dialog for the reader that sets screen brightness and the page background. When
 * created, it inflates its layout, loads the saved brightness, the auto flag and the page style
 * from ReadSettingManager, shows them on the widgets, builds a five-column grid of background
 * swatches and then attaches the listeners. The minus and plus buttons and the end of a seek-bar
 * drag each clear the auto box, apply the value to the activity through BrightnessUtils and save
 * it. The auto box switches between system brightness and the bar's value and saves the flag.
 * Tapping a swatch sets the PageLoader style and, outside night mode, the banner colour of an
 * FTReadActivity host.
 */
package com.telrorex.zaitian.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.SeekBar

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.local.ReadSettingManager
import com.telrorex.zaitian.ui.adapter.PageStyleAdapter
import com.telrorex.zaitian.ui.reader.FTReadActivity
import com.telrorex.zaitian.utils.BrightnessUtils
import com.telrorex.zaitian.widget.page.PageLoader
import com.telrorex.zaitian.widget.page.PageStyle

/**
 * func: 亮度调节界面
 */
class ReadBrightnessSettingDialog(private val activity: Activity, private val mPageLoader: PageLoader) : Dialog(activity) {

    /**
     * Found in onViewCreated, so these are null until onCreate has run.
     */
    private var mCbBrightnessAuto: CheckBox? = null
    private var mIvBrightnessMinus: ImageView? = null
    private var mIvBrightnessPlus: ImageView? = null
    private var mSbBrightness: SeekBar? = null

    private var mRvBg: RecyclerView? = null

    /**
     * A copy of the saved settings read by initData and applied once by initWidget.
     */
    private var isBrightnessAuto = false
    private var mBrightness = 0
    private var mPageStyle: PageStyle? = null
    private var mPageStyleAdapter: PageStyleAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = layoutInflater.inflate(R.layout.dialog_reader_liangdu, null)
        setContentView(view)
        // A panel along the bottom of the reader, as wide as the screen.
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        onViewCreated(view)
    }

    /** True while brightness follows the system (the auto box), so the reader takes system changes. */
    fun isBrightFollowSystem(): Boolean = ReadSettingManager.getInstance().isBrightnessAuto

    private fun onViewCreated(view: View) {
        mCbBrightnessAuto = view.findViewById(R.id.read_setting_cb_brightness_auto)
        mIvBrightnessPlus = view.findViewById(R.id.read_setting_iv_brightness_plus)
        mIvBrightnessMinus = view.findViewById(R.id.read_setting_iv_brightness_minus)
        mSbBrightness = view.findViewById(R.id.read_setting_sb_brightness)
        mRvBg = view.findViewById(R.id.read_liangdusetting_rl)
        initData()
        initWidget()
        // Listeners are attached last, so setting isChecked in initWidget does not fire the
        // checkbox handler, which would apply and save brightness.
        initClick()
    }

    private fun initData() {
        val instance = ReadSettingManager.getInstance()
        isBrightnessAuto = instance.isBrightnessAuto
        mBrightness = instance.brightness
        mPageStyle = instance.pageStyle
    }

    private fun initWidget() {

        // The saved brightness is used directly as the bar's progress, so both use the same scale.
        mSbBrightness?.progress = mBrightness
        mCbBrightnessAuto?.isChecked = isBrightnessAuto

        setUpAdapter()
    }

    private fun setUpAdapter() {
        // One colour per grid column; the click handler maps the tapped position to the PageStyle
        // with that ordinal.
        val mRightDrawableRes = intArrayOf(
            R.color.nb_read_bg_1, R.color.nb_read_bg_2, R.color.nb_read_bg_3,
            R.color.nb_read_bg_4, R.color.nb_read_bg_5
        )
        val mPageStyleColors: List<Int> = mRightDrawableRes.toList()

        mPageStyleAdapter = PageStyleAdapter()
        // Five columns put all five swatches on a single row.
        mRvBg?.layoutManager = GridLayoutManager(context, 5)
        mRvBg?.adapter = mPageStyleAdapter
        mPageStyleAdapter?.notifyData(mPageStyleColors)
        // Marks the saved style as selected.
        mPageStyleAdapter?.setPageStyleChecked(mPageStyle)
    }

    private fun initClick() {
        // Unchecking the auto box here fires its listener, which applies the bar's current value
        // and saves auto as off before the new value is applied below.
        mIvBrightnessMinus!!.setOnClickListener {
            val cb: Boolean = mCbBrightnessAuto!!.isChecked
            if (cb) {
                mCbBrightnessAuto!!.isChecked = false
            }
            var progress: Int = mSbBrightness?.progress ?: 0
            --progress
            // At progress 0 the value becomes -1 and nothing is applied, but the auto box has
            // already been cleared.
            if (progress < 0) {
                return@setOnClickListener
            }
            mSbBrightness?.progress = progress
            BrightnessUtils.setBrightness(activity, progress)
            ReadSettingManager.getInstance().setBrightness(progress)
        }
        mIvBrightnessPlus?.setOnClickListener {
            if (mCbBrightnessAuto?.isChecked == true) {
                mCbBrightnessAuto?.isChecked = false
            }
            var progress: Int = mSbBrightness?.progress ?: 0
            ++progress
            // At the bar's max, progress+1 is over the limit, so nothing is applied.
            if (progress > (mSbBrightness?.max ?: 0)) {
                return@setOnClickListener
            }
            mSbBrightness?.progress = progress
            BrightnessUtils.setBrightness(activity, progress)
            ReadSettingManager.getInstance().setBrightness(progress)
        }
        mSbBrightness!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Brightness is applied only when the drag ends, not at each step of it.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val seekProgress = seekBar.progress
                val cb: Boolean = mCbBrightnessAuto?.isChecked ?: false
                if (cb) {
                    mCbBrightnessAuto?.isChecked = false
                }
                //设置当前 Activity 的亮度
                BrightnessUtils.setBrightness(activity, seekProgress)
                //存储亮度的进度条
                ReadSettingManager.getInstance().setBrightness(seekProgress)
            }
        })
        // 亮度跟随系统
        mCbBrightnessAuto?.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                // When auto is turned on, the reader takes the current system screen brightness.
                BrightnessUtils.setBrightness(activity, BrightnessUtils.getScreenBrightness(activity))
            } else {
                // When auto is turned off, the reader goes back to the bar's value.
                BrightnessUtils.setBrightness(activity, mSbBrightness?.progress ?: 0)
            }
            // Saved after applying; isBrightFollowSystem reads this flag.
            ReadSettingManager.getInstance().setAutoBrightness(isChecked)
        }
        // 背景
        //点击进行设置
        mPageStyleAdapter?.setOnItemClick { position ->
            val pageStyle = PageStyle.entries[position]
            // If the host is not FTReadActivity, the banner colour is left alone.
            val activity = activity as? FTReadActivity
            // The tapped grid position selects the PageStyle with the same ordinal, and that style
            // is passed to the page loader.
            mPageLoader.setPageStyle(pageStyle)
            // In night mode the banner keeps its current colour.
            if (!ReadSettingManager.getInstance().isNightMode) {
                activity?.pressColor4BannerBg(pageStyle.bgColor)
            }
        }
    }
}
