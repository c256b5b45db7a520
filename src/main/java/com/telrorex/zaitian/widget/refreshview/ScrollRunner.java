/*
 * Runnable base with a public flag telling whether load-more has stopped.
 */
package com.telrorex.zaitian.widget.refreshview;

public abstract class ScrollRunner implements Runnable{
    public boolean isStopLoadMore = false;    // XRefreshView 加载更多是否停止
}
