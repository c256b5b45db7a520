/*
 * Color picker that stretches a source image to the measured size and reports the pixel color
 * under the point where a touch ends. onMeasure sets width and height, and getGradual renders the
 * image once into a bitmap cached at that size. onTouchEvent moves a cursor while the finger is
 * down and samples the cached bitmap on release. The result lands in the static selectedColor,
 * which every instance shares.
 */
package com.telrorex.zaitian.ui.what.ui.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {
	private int defaultSize; 

	private Paint paint;
	private Bitmap sourceBitmap;
	private Bitmap gradualBitmap;
	private Bitmap pressedBitmap;
	private Bitmap normalBitmap;
	private PointF touchPoint = new PointF();
	private float cursorRadius;
	private OnColorChangedListener listener;
	public static int selectedColor;
	private int height;
	private int	width;
	private boolean touching;
	private int measuredWidth;

	protected ColorPickerView() {
		super(null);
	}

 	/**
 	 * Clamps to the bitmap rather than to width and height. For example, width 300 and x 312.7
 	 * give column 299; the float-to-int cast truncates.
 	 */
 	private int getPixelAt(float x, float y) {
		Bitmap bitmap = getGradual();
		int ix = (int) x;
		int iy = (int) y;
		if (ix < 0) {
			ix = 0;
		}
		if (iy < 0) {
			iy = 0;
		}
		if (ix >= bitmap.getWidth()) {
			ix = bitmap.getWidth() - 1;
		}
		if (iy >= bitmap.getHeight()) {
			iy = bitmap.getHeight() - 1;
		}
		return bitmap.getPixel(ix, iy);
	}
 	/**
 	 * Keeps the cursor within 0..width and 0..height inclusive, so it can sit one pixel past the
 	 * last bitmap column. For example, x -12 becomes 0.
 	 */
 	private void clampTouchPoint(float x, float y) {
 		if (x < 0) {
 			touchPoint.x = 0;
 		} else if (x > width ) {
 			touchPoint.x = width;
 		} else {
 			touchPoint.x = x;
 		}
 		if (y < 0) {
 			touchPoint.y = 0;
 		} else if (y > height + 0 ) {
 			touchPoint.y = height + 0;
 		} else {
 			touchPoint.y = y;
 		}	
 	}

	/**
	 * Built on first use, after onMeasure, because createBitmap needs positive width and height.
	 * Later re-measures keep the old bitmap, which onDraw stretches to the new size.
	 */
	private Bitmap getGradual() {
		if (gradualBitmap == null) {
			Paint localPaint = new Paint();
			localPaint.setStrokeWidth(1);
			gradualBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.RGB_565);
			gradualBitmap.eraseColor(Color.WHITE);
			Canvas canvas = new Canvas(gradualBitmap);
			Rect rect = new Rect(0, 0,  width, height);
			canvas.drawBitmap(sourceBitmap, null, rect, paint);
		}
		return gradualBitmap;
	}
	@Override
	protected void onDetachedFromWindow() {
		if (gradualBitmap != null && !gradualBitmap.isRecycled()) {
			gradualBitmap.recycle();
		}
		// Clearing the reference lets getGradual rebuild the bitmap if the view is attached again.
		gradualBitmap = null;
		if (pressedBitmap != null && !pressedBitmap.isRecycled()) {
			pressedBitmap.recycle();
		}
		if (normalBitmap != null && !normalBitmap.isRecycled()) {
			normalBitmap.recycle();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(getGradual(), null, new Rect(0, 0, width, height),
				paint);
		if (touching) {
			canvas.drawBitmap(pressedBitmap, touchPoint.x - cursorRadius,
					touchPoint.y - cursorRadius, paint);
		} else {
			try {
				canvas.drawBitmap(normalBitmap, touchPoint.x - cursorRadius,
						touchPoint.y - cursorRadius, paint);
			} catch (Exception e) {

			}
		}
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widtnMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (widtnMode == MeasureSpec.EXACTLY ) {
			measuredWidth =  widthSize;
		} else {
			measuredWidth = defaultSize;
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = defaultSize;
		}

		width = measuredWidth;
		setMeasuredDimension(width, height);
	}
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		default:
			// Returning true for every action, including DOWN, keeps the rest of the gesture
			// coming to this view.
			return true;
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			touching = true;
			clampTouchPoint(x, y);
			invalidate();
			return true;
		// Samples at the raw release point, relying on getPixelAt's own clamping; the cursor stays
		// where the last move left it.
		case MotionEvent.ACTION_UP:
			selectedColor = getPixelAt(x, y);
			touching = false;
			invalidate();
			setFlagChange(true);
			return true;
		}
	}
	public void setFlagChange(boolean b) {
	}
	/**
	 * Calls the new listener at once with the current selectedColor, so a null listener throws.
	 */
	public void setOnColorChangedListenner(OnColorChangedListener listener) {
		this.listener = listener;
		this.listener.onColorChanged(selectedColor);
	}
	public static interface OnColorChangedListener {
		public abstract void onColorChanged(int color);
	}
}
