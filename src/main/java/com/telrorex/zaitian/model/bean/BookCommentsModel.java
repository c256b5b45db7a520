package com.telrorex.zaitian.model.bean;

/** Comment list payload; T is the item type. The app's live code reads none of its fields. */
public class BookCommentsModel<T> {
}
