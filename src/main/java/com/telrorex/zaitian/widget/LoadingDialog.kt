/*
 * Shows a loading indicator as a DialogFragment. The user cannot cancel it by touch or the back
 * key. It sits centered at 65% of the screen width on a transparent background, and it closes
 * itself after 30 seconds.
 */
package com.telrorex.zaitian.widget

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.telrorex.zaitian.App
import com.telrorex.zaitian.R
import com.telrorex.zaitian.utils.ScreenUtil

class LoadingDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setWindowAnimations(R.style.MyDialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog already exists here, because onCreateDialog runs before onCreateView, so its
        // window can be configured.
        setWindowConfig()
        val view = inflater.inflate(R.layout.dialog_loading, container, false)
        // Dismiss automatically after 30 seconds if still shown
        App.runOnUiThread({
            // The timer can fire after the fragment was dismissed or detached. This check skips
            // dismissing a dialog that is no longer shown. dismissAllowingStateLoss also avoids an
            // exception if the host's state has already been saved.
            if (isAdded && isVisible) {
                dismissAllowingStateLoss()
            }
        }, 30000L)
        return view
    }

    fun setWindowConfig() {
        try {
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
            // also hands back the window itself, so the following ?.also block runs only when a
            // window exists.
            dialog?.window.also { window ->
                window?.setBackgroundDrawableResource(R.color.transparent)
                // Removing the decor padding lets the width set below be the visible width.
                window?.decorView?.setPadding(0, 0, 0, 0)
            }?.also { window ->
                window.attributes.also { params ->
                    params?.gravity = Gravity.CENTER
                    // On a screen 1080 pixels wide, this gives 1080 × 0.65 = 702 pixels.
                    params?.width = (ScreenUtil.widthPixels() * 0.65).toInt()
                    params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // The attributes are assigned back to the window so that the changed values
                    // take effect.
                    window.attributes = params
                }
            }
        } catch (e: Exception) {
        }
    }

}
