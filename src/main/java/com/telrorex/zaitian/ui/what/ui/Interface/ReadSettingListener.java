/*
 * Callback interface that passes back a setting code, a position and a mode type.
 */
package com.telrorex.zaitian.ui.what.ui.Interface;

public interface ReadSettingListener {
    public void feedBackDate(String settingCode,int positon,int modeType);
}
