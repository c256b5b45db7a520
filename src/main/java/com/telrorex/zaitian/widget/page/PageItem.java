package com.telrorex.zaitian.widget.page;

/**
 * One page of the current chapter as the page view shows it (see {@link PageLoader#getCurPageList()}).
 */
public class PageItem extends TxtPage {
}
