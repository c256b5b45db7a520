/*
 * Checked exception with an optional message; it adds no fields or behavior of its own.
 */
package com.telrorex.zaitian.ui.what.exception;

public class ZeroChildException extends Exception {

    private static final long serialVersionUID = 1L;

    public ZeroChildException() {
    }

    public ZeroChildException(String msg) {
        super(msg);
    }

}
