package com.telrorex.zaitian.support.style;

/**
 * A guide page as the reader builds it.
 */
public class GuideStyle extends com.telrorex.zaitian.guidekit.model.GuideStyle {
    public static GuideStyle newInstance() {
        return new GuideStyle();
    }
}
