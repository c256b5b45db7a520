/*
 * Mutable, all-nullable section record: descriptive text fields, a type string and a BooksBean
 * list.
 */
package com.telrorex.zaitian.model.bean

data class BookMallData(
    var title: String? = null,
    var name: String? = null,
    var desc: String? = null,
    var type: String? = null,
    var books: MutableList<BooksBean>? = null
) {
    /**
     * The type field is not restricted to these values; they are plain String constants, not an
     * enum.
     */
    companion object {
        const val TYPE_4 = "1111"
        const val TYPE_44 = "4444"
        const val TYPE_8 = "8"
        const val TYPE_14 = "14"
        const val TYPE_H = "h"
        const val TYPE_X = "x"
    }
}
