/*
 * Immutable category record; implementing Serializable lets instances travel through Java
 * serialization.
 */
package com.telrorex.zaitian.model.bean

import java.io.Serializable

data class Cate(
    val cid: Long,
    val name: String,
    val thumb: String,
    val extendThumb1: String,
    val extendThumb2: String,
    val desc: String,
    val num: Long
) : Serializable
