/*
 * Pairs a header name with its value for AdCallFactoryProxy's header list.
 */
package com.common.adlibrary.net

data class KeyValBean(val key: String, val value: String)
