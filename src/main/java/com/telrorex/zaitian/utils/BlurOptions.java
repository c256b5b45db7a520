package com.telrorex.zaitian.utils;

/**
 * How ImageLoader blurs a bitmap: shrink by sampling, blur with radius (pixels of the shrunk
 * image), then scale back to width x height.
 */
public class BlurOptions {
    public int sampling = 1;
    public int radius = 25;
    public int width;
    public int height;
}
