/*
 * Callback for being told that the download with the given id has finished.
 */
package com.telrorex.zaitian.utils;

public interface OnDownloadCompleted {
    void onDownloadCompleted(long id);
}
