/*
 * Groups categories and labels under one title; either list may be null.
 */
package com.telrorex.zaitian.model.bean

data class CateData(
    val groupname: String, // 分类标题
    val cate     : List<Cate>? = null, // 分类item
    val labels   : List<Label>? = null,// 标签
    var clazz    : Int=-1
)
