/*
 * Lists the refresh and load-more states the refresh view moves through.
 */
package com.telrorex.zaitian.widget.refreshview;

public enum XRefreshViewState {
	STATE_READY,STATE_REFRESHING,STATE_NORMAL,STATE_LOADING,
	STATE_COMPLETE,STATE_FINISHED, STATE_RELEASE_TO_LOADMORE
}
