/*
 * Pairs a numeric code and message with a nullable list of category groups.
 */
package com.telrorex.zaitian.model.bean

data class CateDataGenerate(
    val code: Int,
    val msg: String,
    val data: List<CateData>? = null
)
