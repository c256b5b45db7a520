/*
 * Reads the download id from each received broadcast, using -1 when the extra is absent, and
 * passes it to listener.onTick if a listener is set.
 */
package com.telrorex.zaitian.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 下载完成
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
    // 存放需要更新的LongDownloadInfo

    private ArrayList<Long> notifyDownloadIds = new ArrayList<Long>();
    ProgressCallback listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if(listener != null)listener.onTick(downId);
    }

}
