package com.telrorex.zaitian.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class RoundedCornersTransformation extends d.c.a.n.k.e.d_2 {

    @Override
    public String getId() {
        // The rounded radius is part of the id, so transformations with different radii get
        // different ids.
        return RoundedCornersTransformation.class.getName() + Math.round(radius);
    }

    /**
     * Static, so every instance uses the radius of the most recently constructed one.
     */
    private static float radius = 0f;

    public RoundedCornersTransformation(Context context) {
        this(context, 3);
    }

    public RoundedCornersTransformation(Context context, int radius) {
        super(context);
        // Converts dp to pixels with the system density. For example, the default 3 at density 2.0
        // gives 6px.
        RoundedCornersTransformation.radius = radius * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap b(d.c.a.n.i.m.c pool, Bitmap toTransform, int outWidth, int outHeight) {
        return createRoundedBitmap(pool, toTransform);
    }

    private static Bitmap createRoundedBitmap(d.c.a.n.i.m.c pool, Bitmap srcBitmap) {
        if (srcBitmap == null) {
            return null;
        }

        // Output has the source size, not outWidth/outHeight. A new bitmap is created when the
        // pool call yields null.
        Bitmap bitmap = pool.b(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(srcBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());

        canvas.drawRoundRect(rect, radius, radius, paint);
        return bitmap;
    }
}
