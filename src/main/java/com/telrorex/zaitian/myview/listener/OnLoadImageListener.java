/*
 * Callback contract letting callers load an image source into a view.
 */
package com.telrorex.zaitian.myview.listener;

import android.widget.ImageView;

public interface OnLoadImageListener {
    void OnLoadImage(ImageView view, Object url);
}
