/*
 * Image view that draws a dark gray frame inside its padding and a two-line light gray shadow
 * below and to the right of it.
 */
package com.telrorex.zaitian.ui.what.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HKImageView extends ImageView {

	/**
	 * Example: clip 0,0,200,150 with padding 4 on every side gives 4,4,196,146.
	 */
	Rect getDrawRect(Canvas canvas) {
		Rect rt = canvas.getClipBounds();
		rt.bottom -= getPaddingBottom();
		rt.right -= getPaddingRight();
		rt.left += getPaddingLeft();
		rt.top += getPaddingTop();
		return rt;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rt = getDrawRect(canvas);
		Paint p = new Paint();
		// 深灰色的邊界線
		p.setColor(0xff888888);
		p.setStyle(Paint.Style.STROKE);
		canvas.drawRect(rt, p);

		// 淺灰色的陰影
		p.setColor(0xffcccccc);
		// The shadow lines sit 1 to 3 px beyond the frame, inside the right and bottom padding, so
		// they show only where that padding leaves room.
		canvas.drawLine(rt.right + 1, rt.top + 2, rt.right + 1, rt.bottom + 2,
				p);
		canvas.drawLine(rt.left + 2, rt.bottom + 1, rt.right + 2, rt.bottom + 1, p);
		canvas.drawLine(rt.right + 2, rt.top + 3, rt.right + 2, rt.bottom + 3,
				p);
		canvas.drawLine(rt.left + 3, rt.bottom + 2, rt.right + 3,
				rt.bottom + 2, p);
	}

	protected HKImageView() {
		super(null);
	}

	public HKImageView(Context context) {
		super(context);
	}

	public HKImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
