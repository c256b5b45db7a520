/*
 * Draws a light grey bubble behind its children: a rounded rectangle starting lookLength below the
 * top, plus a triangular arrow rising from that edge to the top at lookPosition. The constructor
 * adds lookLength to the top padding so the children sit below the arrow.
 */
package com.telrorex.zaitian.widget.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Bubble around its children with an arrow on the top edge pointing up; lookPosition is the
 * arrow's x in pixels from the left edge (kept inside the rounded corners). Call invalidate()
 * after changing it.
 */
public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float lookLength;
    private final float lookWidth;
    private final float radius;
    private int lookPosition;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        lookLength = 8 * density;
        lookWidth = 14 * density;
        radius = 8 * density;
        paint.setColor(0xFFF2F2F2);
        // FrameLayout skips onDraw by default; this turns it back on so the bubble is painted.
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) lookLength, getPaddingRight(), getPaddingBottom());
    }

    public int getLookPosition() {
        return lookPosition;
    }

    public void setLookPosition(int lookPosition) {
        this.lookPosition = lookPosition;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float half = lookWidth / 2;
        // The tip is clamped so the arrow's base stays clear of the corners: with density 2
        // (radius 16, half-width 14), a 200 px wide view keeps x between 30 and 170.
        float x = Math.max(radius + half, Math.min(lookPosition, w - radius - half));
        path.reset();
        path.addRoundRect(new RectF(0, lookLength, w, h), radius, radius, Path.Direction.CW);
        path.moveTo(x - half, lookLength);
        path.lineTo(x, 0);
        path.lineTo(x + half, lookLength);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
