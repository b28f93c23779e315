/*
 * Replaces a text range with the same characters drawn at an optional size in dp. It measures and
 * draws with a copy of the line's paint and centres the glyphs vertically in the line.
 */
package com.talrera.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class TextSizeSpan extends ReplacementSpan {

    /**
     * -1 keeps the paint's own size, and any other value is treated as dp and multiplied by the
     * paint's density.
     */
    private int textSize = -1;

    public TextSizeSpan() {
        super();
    }

    public TextSizeSpan(int textSize) {
        super();
        this.textSize = textSize;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        TextPaint textPaint = createTextPaint(paint);
        return (int) textPaint.measureText(text, start, end);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        TextPaint textPaint = createTextPaint(paint);
        Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();
        // This is the gap between the glyphs' centre (baseline plus half of ascent+descent) and
        // the line's centre. Example: y=40, ascent -20, descent 6, top 10 and bottom 50 give
        // (80-14)/2 - 30 = 3, so the text is drawn at baseline 37, whose glyph centre 37-7=30
        // matches the line centre.
        int line = (y + y + metricsInt.ascent + metricsInt.descent) / 2 - (top + bottom) / 2;
        canvas.drawText(text, start, end, x, y - line, textPaint);
    }

    private TextPaint createTextPaint(@NonNull Paint paint) {
        TextPaint textPaint = new TextPaint(paint);
        if (textSize != -1) {
            textPaint.setTextSize(textSize * textPaint.density);
        }
        return textPaint;
    }
}
