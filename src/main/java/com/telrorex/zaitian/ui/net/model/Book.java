package com.telrorex.zaitian.ui.net.model;

/**
 * A book of the older list adapters; their addItem/resetItems take it only as a type and read no member.
 */
public class Book {
}
