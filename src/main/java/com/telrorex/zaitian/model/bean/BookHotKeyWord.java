/*
 * Gson fills topquery from the JSON array "topquery", and getTopquery() returns null when that key
 * is absent.
 */
package com.telrorex.zaitian.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Hot search words. */
public class BookHotKeyWord {
    @SerializedName("topquery")
    private List<String> topquery;

    public List<String> getTopquery() {
        return topquery;
    }
}
