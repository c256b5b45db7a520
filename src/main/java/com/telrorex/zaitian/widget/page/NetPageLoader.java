package com.telrorex.zaitian.widget.page;

/**
 * Declares no fields or methods and extends nothing.
 */
public class NetPageLoader {
}
