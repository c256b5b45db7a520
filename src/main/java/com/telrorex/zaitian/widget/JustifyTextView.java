/*
 * Keeps TextView's measuring and line breaking but replaces its drawing. onDraw walks the lines of
 * getLayout, ellipsizes the last shown line when needed, and draws each line plainly or through
 * drawSpread, which places one code point at a time.
 */
package com.telrorex.zaitian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView for book descriptions: every line but a paragraph's last is spread to the full width
 * (CJK text has no spaces to stretch), at most maxLines are drawn, the last one with "…" when the
 * text is cut; isCropping() tells whether it is.
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when the laid-out text does not fit in maxLines.
     */
    public boolean isCropping() {
        // There is no layout before the first measure, so nothing counts as cut.
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        int count = layout.getLineCount();
        return count > getMaxLines() || (count > 0 && layout.getEllipsisCount(count - 1) > 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // Drawing bypasses super.onDraw, so the paint needs the current color and state set here.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = layout.getText();
        int count = layout.getLineCount();
        int shown = Math.min(count, getMaxLines());
        float left = getCompoundPaddingLeft();
        float width = getWidth() - left - getCompoundPaddingRight();
        float top = getExtendedPaddingTop();
        for (int i = 0; i < shown; i++) {
            String line = text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
            // A line ending in a newline, or the text's last line, is drawn left-aligned as a
            // paragraph end.
            boolean paragraphEnd = line.endsWith("\n") || i == count - 1;
            line = line.replace("\n", "");
            if (layout.getEllipsisCount(i) > 0 || (i == shown - 1 && shown < count)) {
                // With an ellipsis, the text is cut where the layout's ellipsis begins. When lines
                // run past maxLines instead, the last shown line drops one character to make room,
                // so "abcd" is drawn as "abc…".
                int cut = layout.getEllipsisCount(i) > 0 ? Math.min(layout.getEllipsisStart(i), line.length()) : line.length() - 1;
                line = line.substring(0, Math.max(cut, 0)) + "…";
                paragraphEnd = true;
            }
            // Baselines are relative to the layout, so the top padding moves them into view
            // coordinates.
            float y = top + layout.getLineBaseline(i);
            if (paragraphEnd || line.codePointCount(0, line.length()) < 2) {
                canvas.drawText(line, left, y, paint);
            } else {
                drawSpread(canvas, line, left, y, width, paint);
            }
        }
    }

    private static void drawSpread(Canvas canvas, String line, float x, float y, float width, TextPaint paint) {
        int chars = line.codePointCount(0, line.length());
        // The free width is shared between characters: a 300 px width, 280 px of text and 5 code
        // points give 4 gaps of 5 px. The caller only spreads lines of two or more code points.
        float gap = (width - paint.measureText(line)) / (chars - 1);
        for (int i = 0; i < line.length(); ) {
            // Steps by code point so surrogate pairs stay together.
            int next = line.offsetByCodePoints(i, 1);
            String c = line.substring(i, next);
            canvas.drawText(c, x, y, paint);
            x += paint.measureText(c) + gap;
            i = next;
        }
    }
}
