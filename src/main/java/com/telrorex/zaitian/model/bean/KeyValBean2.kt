/*
 * Same shape as KeyValBean, but the key is an integer.
 */
package com.telrorex.zaitian.model.bean

data class KeyValBean2(
    val key:Int,val value:String
)
