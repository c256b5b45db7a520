/*
 * Forwards a platform Fragment's start, stop, view-destroy and destroy callbacks to one optional
 * LifecycleListener, calling super first in each; onStart and onDestroy are also logged through
 * DebugLog.
 */
package com.telrorex.zaitian.guide.lifecycle;

import android.app.Fragment;

import com.telrorex.zaitian.guidekit.util.DebugLog;

public class LifecycleFragment extends Fragment {
    /**
     * Only one listener is held, so setListener replaces any earlier one, and while it is null
     * every callback is skipped.
     */
    LifecycleListener listener;

    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.log("onDestroy: ");
        if (listener != null) {
            listener.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listener != null) {
            listener.onDestroyView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DebugLog.log("onStart: ");
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (listener != null) {
            listener.onStop();
        }
    }
}
