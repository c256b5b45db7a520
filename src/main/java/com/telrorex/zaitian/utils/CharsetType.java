package com.telrorex.zaitian.utils;

/**
 * The text encodings FileUtils.detectCharset tells apart.
 */
public enum CharsetType {
    GBK, UTF8
}
