package com.telrorex.zaitian.model.bean.packages;

/** The sub-categories package BookSortContract.View receives with BookSortPackage; only passed through. */
public class BookSubSortPackage {
}
