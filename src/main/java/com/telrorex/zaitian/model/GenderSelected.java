package com.telrorex.zaitian.model;

/**
 * Posted on greenrobot EventBus once the reader picked the boy/girl channel, so the mall builds its pages.
 */
public class GenderSelected {
}
