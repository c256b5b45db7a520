/*
 * Every field defaults, so it builds with no arguments; data holds several BookMallData.
 */
package com.telrorex.zaitian.model.bean

data class BookMallBean(
    var code: Int = 0,
    var msg: String? = null,
    var data: MutableList<BookMallData>? = null,
    var v: String? = null,
    var ir:Boolean = false,
    var fir:Boolean = false
)
