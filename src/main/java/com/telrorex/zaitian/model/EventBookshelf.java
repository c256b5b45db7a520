package com.telrorex.zaitian.model;

/**
 * Posted on greenrobot EventBus when the bookshelf's books changed, so the shelf reloads.
 */
public class EventBookshelf {
}
