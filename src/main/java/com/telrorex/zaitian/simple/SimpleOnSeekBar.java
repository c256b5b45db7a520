/*
 * Gives empty bodies for the three SeekBar callbacks, so an abstract subclass overrides only the
 * ones it needs.
 */
package com.telrorex.zaitian.simple;

import android.widget.SeekBar;

public abstract class SimpleOnSeekBar implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
