/*
 * Not a data class: instances compare by reference, and every field defaults.
 */
package com.telrorex.zaitian.model.bean

class BooksBean(
    var bid: String? = null,
    var ti: String? = null,
    var au: String? = null,
    var cn: String? = null,
    var de: String? = null,
    var la: String? = null,
    var `is`: Int = 0,
    var wc: Int = 0
)
