package com.telrorex.zaitian.support.listener;

/**
 * The guide callbacks under the name the reader uses.
 */
public interface GuideListener extends com.telrorex.zaitian.guidekit.option.GuideListener {
}
