/*
 * Callback that receives the running total of bytes read.
 */
package com.telrorex.zaitian.utils;

public interface ProgressCallback
{
    void onTick(long totalBytesRead);
}
