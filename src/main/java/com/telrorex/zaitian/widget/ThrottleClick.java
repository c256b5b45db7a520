/*
 * Wraps a click listener so that clicks arriving too soon after the last forwarded click are
 * dropped. The factories build a ThrottleClickListener that keeps its own last-forward time, so
 * each wrapped listener throttles on its own.
 */
package com.telrorex.zaitian.widget;

import android.view.View;

import java.util.concurrent.TimeUnit;

public class ThrottleClick {

    public static ThrottleClickListener click(View.OnClickListener onClickListener) {
        return click(500, TimeUnit.MILLISECONDS, onClickListener);
    }

    public static ThrottleClickListener click(long time, TimeUnit unit, View.OnClickListener onClickListener) {
        return new ThrottleClickListener(time, unit, onClickListener);
    }

    public static class ThrottleClickListener implements View.OnClickListener {

        public final long interval;
        public final TimeUnit unit;
        public final View.OnClickListener onClickListener;

        /**
         * Starts at 0, so the first click is always forwarded.
         */
        public long lastTime = 0;

        public ThrottleClickListener(Long interval, TimeUnit unit, View.OnClickListener onClickListener) {
            this.interval = interval;
            this.unit = unit;
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(View v) {
            long now = System.currentTimeMillis();
            // With the 500 ms default, a click at 1000 passes, one at 1500 (gap 500, not above it)
            // is dropped, and one at 1501 passes; dropped clicks do not reset lastTime.
            if (now - lastTime <= unit.toMillis(interval)) {
                return;
            }
            lastTime = now;

            onClickListener.onClick(v);
        }

    }

}
