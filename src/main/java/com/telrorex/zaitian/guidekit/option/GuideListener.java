package com.telrorex.zaitian.guidekit.option;

import com.telrorex.zaitian.guide.core.Guide;

/**
 * Told when the guide overlay appears and when it is gone.
 */
public interface GuideListener {
    void onShowed(Guide guide);

    void onRemoved(Guide guide);
}
