package com.telrorex.zaitian.model.bean.packages;

/** The categories package BookSortContract.View receives; the contract only passes it through. */
public class BookSortPackage {
}
