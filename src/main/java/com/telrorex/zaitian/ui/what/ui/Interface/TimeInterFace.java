/*
 * Callback interface that passes back a time string, an amount string and a position.
 */
package com.telrorex.zaitian.ui.what.ui.Interface;

public interface TimeInterFace {
    public void feedBack(String time, String amount, int position);
}
