/*
 * Holds a sounder name, nickname and selected value as public string fields, with matching getters
 * and setters, so callers can read them either way.
 */
package com.telrorex.zaitian.ui.what.ui.speech.bean;

public class SounderInfo {

    public String sounderName;
    public String sounderNickName;
    public String sounderSelected;

    public String getSounderName() {
        return sounderName;
    }

    public void setSounderName(String sounderName) {
        this.sounderName = sounderName;
    }

    public String getSounderNickName() {
        return sounderNickName;
    }

    public void setSounderNickName(String sounderNickName) {
        this.sounderNickName = sounderNickName;
    }

    public String getSounderSelected() {
        return sounderSelected;
    }

    public void setSounderSelected(String sounderSelected) {
        this.sounderSelected = sounderSelected;
    }
}
