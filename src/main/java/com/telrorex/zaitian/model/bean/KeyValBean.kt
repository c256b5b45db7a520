/*
 * Immutable string key-value pair whose equality and hashing compare both fields.
 */
package com.telrorex.zaitian.model.bean

data class KeyValBean(
    val key:String,val value:String
)
