package com.telrorex.zaitian.model.flag;

/** The kind of book list BookListContract.Presenter loads; the contract only passes it through. */
public enum BookListType {
}
