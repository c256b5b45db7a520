/*
 * Keeps a BooksBean list with a Long total stored apart from its size.
 */
package com.telrorex.zaitian.model.bean

data class BookListData(
    val total: Long,
    val books: List<BooksBean>
)
