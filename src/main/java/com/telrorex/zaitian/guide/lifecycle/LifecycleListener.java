/*
 * Four lifecycle callbacks that LifecycleFragment forwards to its listener.
 */
package com.telrorex.zaitian.guide.lifecycle;

/**
 * 周期回调监听
 */

public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroyView();

    void onDestroy();
}
