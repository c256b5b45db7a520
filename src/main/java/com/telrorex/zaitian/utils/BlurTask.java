/*
 * Runs BlurRenderer.blur off the main thread once start() is called. It wraps the result in a
 * BitmapDrawable and posts the callback to the main looper, so onResult can touch views.
 */
package com.telrorex.zaitian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * Blurs a bitmap on its own thread and hands the result to the callback on the main thread.
 */
public class BlurTask extends Thread {

    public interface BlurTaskCallback {
        void onResult(BitmapDrawable drawable);
    }

    private final Context context;
    private final Bitmap bitmap;
    private final BlurOptions options;
    private final BlurTaskCallback callback;

    public BlurTask(Context context, Bitmap bitmap, BlurOptions options, BlurTaskCallback callback) {
        // Keeps the application context, so a task that outlives its screen does not hold on to
        // the activity.
        this.context = context.getApplicationContext();
        this.bitmap = bitmap;
        this.options = options;
        this.callback = callback;
    }

    @Override
    public void run() {
        final BitmapDrawable drawable = new BitmapDrawable(context.getResources(),
                BlurRenderer.blur(context, bitmap, options));
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(drawable));
    }
}
