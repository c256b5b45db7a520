/*
 * Holds a code, a message and BookListData that may be null.
 */
package com.telrorex.zaitian.model.bean

data class BookListBeans(
    val code: Int,
    val msg: String,
    val data: BookListData?
)
