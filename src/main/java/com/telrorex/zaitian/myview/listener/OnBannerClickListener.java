/*
 * Callback contract reporting the position of a tapped banner item.
 */
package com.telrorex.zaitian.myview.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
