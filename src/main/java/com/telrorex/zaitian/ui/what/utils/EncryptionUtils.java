/*
 * Declares a public class with no fields, methods or constructors of its own.
 */
package com.telrorex.zaitian.ui.what.utils;

public class EncryptionUtils {
}
