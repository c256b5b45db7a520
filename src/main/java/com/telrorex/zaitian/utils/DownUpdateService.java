/*
 * A bound service that polls the system DownloadManager for one download's byte counts and status
 * and hands them to a listener on the main thread. onCreate creates the binder, a main-looper
 * handler, a content observer on the downloads provider, the polling runnable and the
 * DownloadManager. Each change the observer sees schedules ProgressRunnable on a single-thread
 * scheduler every two seconds, and that runnable queries downloadId. onUnbind shuts the scheduler
 * down and unregisters the observer.
 */
package com.telrorex.zaitian.utils;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DownUpdateService extends Service {

    private LocalBinder binder = null;
  /**
   * 进度回调接口
   */
  public interface ProgressListener {
    /**
     * @param total   总字节数
     * @param progress 进度
     * @param status   下载状态值
     */
    public void onProgress(int total, int progress, int status);
  }

  /**
   * 回调对象
   */
  private ProgressListener progressListener = null;
  private DownloadManager downloadManager;
  private long downloadId; //下载ID(唯一,能根据ID获取进度)
    private Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        binder = new LocalBinder();
        // The handler is built on the main looper, so both observer callbacks and listener calls
        // are delivered on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // The observer must be created after the handler it is given, and its constructor also
        // creates the scheduler.
        downloadObserver = new DownloadObserver(handler);
        progressRunnable = new ProgressRunnable();
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Passing true for notifyForDescendants makes changes to any row under this URI trigger
        // onChange.
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, downloadObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * This runnable runs on the scheduler thread, so the query happens there and only the listener
     * call is posted to the main thread.
     */
    public class ProgressRunnable implements Runnable {
        @Override
        public void run() {
            //query one by one
            queryDownloadProgress(downloadId);
        }
    }

    public class LocalBinder extends Binder {

    }

  /**
   * 查询下载进度的方法，主要查询下载字节数
   */
  private int[] queryDownloadProgress(long downloadId) {
    // The array slots hold bytes so far, total bytes and status. The values -1, -1 and 0 are
    // returned when no row matches the id.
    int[] progress = new int[3];
    progress[0] = -1;
    progress[1] = -1;
    progress[2] = 0;
    DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
    Cursor cursor = null;
    try {
      cursor = downloadManager.query(query);
      if (cursor != null && cursor.moveToFirst()) {
        progress[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));//已下载字节数
        progress[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)); //总字节数
        progress[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        if (handler != null && progressListener != null) {
          // The arguments go out as total, downloaded and status, which swaps the first two array
          // slots.
          handler.post(new Runnable() {
            @Override
            public void run() {
              progressListener.onProgress(progress[1], progress[0], progress[2]);
            }
          });
        }
      }
    } finally {
      // The cursor is closed in finally so that it is released even if a column lookup throws.
      if (cursor != null) {
        cursor.close();
      }
    }
    return progress;
  }


    /*
    内容观察者观察下载进度
     */
    private DownloadObserver downloadObserver = null;

    private class DownloadObserver extends ContentObserver {
        public DownloadObserver(Handler handler) {
            super(handler);
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            // Each onChange call adds another repeating task that starts immediately and repeats
            // with a two-second period.
            scheduler.scheduleAtFixedRate(progressRunnable, 0, 2, TimeUnit.SECONDS);
        }
    }

    private ScheduledExecutorService scheduler = null;
    private ProgressRunnable progressRunnable = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (scheduler != null) {
            // shutdown stops further periodic runs, while a run already in progress finishes.
            scheduler.shutdown();
        }
        if (downloadObserver != null) {
            // The observer is unregistered here, so the service stops reacting to download changes
            // after unbinding.
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
        if (progressRunnable != null) {
            progressRunnable = null;
        }
        return super.onUnbind(intent);
    }

}
