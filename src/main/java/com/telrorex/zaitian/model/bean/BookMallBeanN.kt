/*
 * Like BookMallBean minus ir and fir, with one BookMallData, not a list.
 */
package com.telrorex.zaitian.model.bean

data class BookMallBeanN(
    var code: Int = 0,
    var msg: String? = null,
    var data: BookMallData? = null,
    var v: String? = null
)
