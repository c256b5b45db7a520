/*
 * Stand-in for the Toaster library (com.hjq.toast, served only from JitPack): the members
 * DeepLinkUtil calls. A delayed message is shown as a plain Android Toast once the delay has passed,
 * drawn by the style set last (none: the system toast look).
 */
package com.hjq.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.hjq.toast.style.WhiteToastStyle;

public final class Toaster {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static WhiteToastStyle style;

    private Toaster() {
    }

    public static void setStyle(WhiteToastStyle toastStyle) {
        style = toastStyle;
    }

    public static void delayedShow(CharSequence text, long delayMillis) {
        HANDLER.postDelayed(() -> {
            Context context = Utils.getApp();
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            if (style != null) {
                toast.setView(style.createView(context, text));
            }
            toast.show();
        }, delayMillis);
    }
}
