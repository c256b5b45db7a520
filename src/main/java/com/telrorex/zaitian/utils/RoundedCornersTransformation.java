/*
 * Glide bitmap transformation that redraws an image with rounded corners of a fixed radius. The
 * radius is given in dp and converted to pixels at construction. It feeds both the drawing and the
 * cache identity: getId builds the key that updateDiskCacheKey hashes and hashCode uses, while
 * equals compares the radius. As a result, Glide treats two instances as the same transformation
 * only when their radii match.
 */
package com.telrorex.zaitian.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    public String getId() {
        // The radius is rounded here, so radii that round to the same pixel share an id and hash,
        // while equals still compares the exact float.
        return RoundedCornersTransformation.class.getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    /**
     * Per instance, so each transformation keeps the radius it was constructed with.
     */
    private float radius = 0f;

    public RoundedCornersTransformation(Context context) {
        this(context, 3);
    }

    public RoundedCornersTransformation(Context context, int radius) {
        // Converts dp to pixels with the system display density: 3 dp at a density of 2.0 gives 6
        // px.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the result keeps the source size.
        return createRoundedBitmap(pool, toTransform);
    }

    private Bitmap createRoundedBitmap(BitmapPool pool, Bitmap srcBitmap) {
        if (srcBitmap == null) {
            return null;
        }

        // Reuses a pooled ARGB_8888 bitmap of the source size when the pool returns one, and falls
        // back to createBitmap otherwise.
        Bitmap bitmap = pool.get(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The rectangle matches the source exactly, so the shader paints the whole image and
        // drawRoundRect trims only the corners.
        BitmapShader shader = new BitmapShader(srcBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());

        canvas.drawRoundRect(rect, radius, radius, paint);
        return bitmap;
    }
}
