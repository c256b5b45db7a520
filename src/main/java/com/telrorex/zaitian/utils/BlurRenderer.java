/*
 * Shrinks the bitmap by the sampling factor, blurs its pixels in an int array with separable
 * running-sum box blurs, then scales the result back up. blur drives the passes, and boxBlur
 * handles one axis per call, reading one buffer and writing the other.
 */
package com.telrorex.zaitian.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap on the calling thread: three box-blur passes each way approximate a Gaussian.
 */
public class BlurRenderer {

    public static Bitmap blur(Context context, Bitmap source, BlurOptions options) {
        int sampling = Math.max(1, options.sampling);
        int w = Math.max(1, options.width / sampling);
        int h = Math.max(1, options.height / sampling);
        // copy produces a mutable ARGB_8888 bitmap, so pixels hold packed 32-bit ARGB values and
        // setPixels can write the result back.
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // Each of the three passes uses a third of the radius. Radius 25 gives r = 8, a 17-pixel
        // window. A radius below 3 makes r 0 and skips blurring.
        int r = Math.max(0, options.radius / 3);
        int[] tmp = new int[pixels.length];
        for (int pass = 0; pass < 3 && r > 0; pass++) {
            boxBlur(pixels, tmp, w, h, r, true);
            boxBlur(tmp, pixels, w, h, r, false);
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        // With sampling 1, w and h already equal width and height, so no second scale is needed.
        return sampling == 1 ? small : Bitmap.createScaledBitmap(small, options.width, options.height, true);
    }

    /** One running-sum pass of radius r along rows (horizontal) or columns, from src into dst. */
    static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            long a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                // The edges are padded by repeating the border pixel, so the first window still
                // sums exactly n samples.
                int c = src[start + Math.min(len - 1, Math.max(0, i)) * step];
                a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            int n = 2 * r + 1;
            for (int i = 0; i < len; i++) {
                dst[start + i * step] = (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                // Slides the window one step: the pixel leaving is subtracted and the one entering
                // is added, both clamped at the ends.
                int out = src[start + Math.max(0, i - r) * step];
                int in = src[start + Math.min(len - 1, i + r + 1) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
