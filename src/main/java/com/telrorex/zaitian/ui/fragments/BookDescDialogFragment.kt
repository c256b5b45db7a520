/*
 * Shows the string passed under the "text" argument in a dialog pinned to the bottom of the
 * screen, full width and 60% of the screen height. It closes on an outside touch or on a throttled
 * tap on its button. When the arguments or the "text" entry are missing, it dismisses itself at
 * once.
 */
package com.telrorex.zaitian.ui.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telrorex.zaitian.R
import com.telrorex.zaitian.utils.ScreenUtil
import com.telrorex.zaitian.widget.ThrottleClick

class BookDescDialogFragment : androidx.fragment.app.DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyDialog)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setWindowAnimations(R.style.MyDialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Runs before the layout is inflated. Any exception inside is swallowed, so a failed setup
        // still shows the content with the default window settings.
        setWindowConfig()
        val contentView = inflater.inflate(R.layout.bottom_dialog_fragment_layout, container, false)

        contentView.findViewById<View>(R.id.button2).setOnClickListener(ThrottleClick.click {
            dismissAllowingStateLoss()
        })
        // Even with missing arguments, the inflated view is still returned. The dismissal skips
        // the state-loss check.
        val arguments = arguments
        if (arguments == null) {
            dismissAllowingStateLoss()
        } else {
            val text = arguments.getString("text")
            if (text == null) dismissAllowingStateLoss()
            else {
                contentView.findViewById<TextView>(R.id.tv_context_text)
                    .setText(text)
            }
        }

        return contentView
    }

    fun setWindowConfig() {
        try {
            dialog?.setCanceledOnTouchOutside(true)
            val window = dialog?.window
            window?.setBackgroundDrawableResource(R.color.transparent)
            window?.decorView?.setPadding(0, 0, 0, 0)
            val attributes = window?.attributes
            attributes?.gravity = Gravity.BOTTOM
            attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            // For example, a screen 2000 px tall gives a dialog 1200 px tall.
            attributes?.height = (ScreenUtil.heightPixels() * 0.6f).toInt()
            window?.attributes = attributes
        } catch (ignored: java.lang.Exception) {
        }
    }

}
