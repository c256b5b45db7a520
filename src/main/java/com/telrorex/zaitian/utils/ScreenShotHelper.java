/*
 * Registers one media-store observer on the application context. Each change queries the newest
 * image and hands it to onImage, which reports it once if its path holds "screenshot" and it was
 * added within MAX_AGE_SECONDS. stopListen unregisters the observer and drops the callback, so
 * notices that arrive later are ignored.
 */
package com.telrorex.zaitian.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Watches the media store for new screenshots while a screen listens. One listener at a time:
 * starting again replaces the previous one.
 */
public class ScreenShotHelper {

    public interface ScreenShotCallback {
        void onScreenShot(String path);
    }

    public interface OnScreenShotListener extends ScreenShotCallback {
    }

    /** An image counts as a fresh screenshot when added within this many seconds. */
    private static final long MAX_AGE_SECONDS = 10;
    /**
     * Column order matters: checkLatest reads the path at index 0 and the added time at index 1.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};

    private static ScreenShotHelper sInstance;

    /**
     * Holds the application context, so this singleton does not keep a listening screen alive.
     */
    private Context context;
    private ScreenShotCallback callback;
    private ContentObserver observer;
    /**
     * One image can raise several change notices, and this path keeps them to a single report.
     */
    private String lastPath;

    public static synchronized ScreenShotHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenShotHelper();
        }
        return sInstance;
    }

    public void startListen(Context context, ScreenShotCallback callback) {
        // Unregisters any earlier observer first, so only one stays registered.
        stopListen();
        this.context = context.getApplicationContext();
        this.callback = callback;
        // The main-looper handler runs onChange, and with it the query and the callback, on the
        // main thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatest(uri != null ? uri : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            }
        };
        this.context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stopListen() {
        if (observer != null && context != null) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
        observer = null;
        callback = null;
    }

    public void startListening(Context context, ScreenShotCallback listener) {
        startListen(context, listener);
    }

    public void stopListening() {
        stopListen();
    }

    private void checkLatest(Uri uri) {
        Cursor cursor = null;
        try {
            // Sorted newest first, so the first row is the latest image.
            cursor = context.getContentResolver().query(uri, PROJECTION, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                onImage(cursor.getString(0), cursor.getLong(1));
            }
        } catch (Exception e) {
            FTLogUtils.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Reports the image when it is a screenshot added just now and not reported yet. */
    void onImage(String path, long dateAddedSeconds) {
        // Times are in seconds. At now 1000, an image added at 995 (age 5) passes and one added at
        // 985 (age 15) is dropped. Locale.ROOT keeps lower-casing independent of the device
        // language.
        if (path == null || callback == null || path.equals(lastPath)
                || !path.toLowerCase(Locale.ROOT).contains("screenshot")
                || System.currentTimeMillis() / 1000 - dateAddedSeconds > MAX_AGE_SECONDS) {
            return;
        }
        lastPath = path;
        callback.onScreenShot(path);
    }
}
