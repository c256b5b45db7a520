package com.telrorex.zaitian.model.bean;

import com.google.gson.annotations.SerializedName;
import com.telrorex.zaitian.model.shandian.BookDetailModel;

import java.util.List;

/** A list of books in the detail form (recommendations, rankings, category lists of the reader server). */
public class BookClassificationModel {
    @SerializedName("list")
    private List<BookDetailModel> list;

    public List<BookDetailModel> getList() {
        return list;
    }
}
