/*
 * Callback interface through which a caller receives one integer position.
 */
package com.telrorex.zaitian.ui.what.ui.Interface;

public interface HorionzalScrollListener {
    public void backposition(int position);
}
