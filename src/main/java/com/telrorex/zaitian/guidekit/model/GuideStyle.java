package com.telrorex.zaitian.guidekit.model;

import androidx.annotation.LayoutRes;

/**
 * One page of the guide overlay: the layout shown over the screen.
 */
public class GuideStyle {
    private int layoutRes;

    public GuideStyle setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public int getLayoutRes() {
        return layoutRes;
    }
}
