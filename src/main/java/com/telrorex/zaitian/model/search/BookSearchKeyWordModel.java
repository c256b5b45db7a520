/*
 * Gson fills search from the "search" key. When the answer lacks that key, getSearch returns null
 * rather than an empty list.
 */
package com.telrorex.zaitian.model.search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Search results. */
public class BookSearchKeyWordModel {
    @SerializedName("search")
    private List<Search> search;

    public List<Search> getSearch() {
        return search;
    }
}
