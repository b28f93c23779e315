/*
 * Draws outlined text by letting TextView render its text twice in one onDraw: first in the stroke
 * color with a wide fake-bold stroke, then in the fill color with no stroke on top. Color, stroke
 * width and style are swapped on the shared text paint between the two passes.
 */
package com.talrera.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talrera.voicebroadcast.R;

import java.lang.reflect.Field;

// 描边的文本
@SuppressLint("AppCompatCustomView")
public class StrokeTextView extends TextView {

    TextPaint textPaint;   // 文本画笔
    int strokeColor;    // 描边颜色
    int fillColor;      // 填充颜色
    private boolean useStroke = true;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // Keeps TextView's own paint so the changes below affect what super.onDraw draws.
        textPaint = getPaint();
        fillColor = ta.getColor(0, 0xffffff);
        strokeColor = ta.getColor(1, 0xffffff);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (useStroke) {
            setTextColorUseReflection(strokeColor);
            // The 8px stroke spreads outward from the glyph edges, leaving the outline visible
            // around the later fill.
            textPaint.setStrokeWidth(8);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setFakeBoldText(true);
            textPaint.setShadowLayer(1f, 0f, 0f, 0);
            super.onDraw(canvas);

            setTextColorUseReflection(fillColor);
            textPaint.setStrokeWidth(0);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setFakeBoldText(false);
            textPaint.setShadowLayer(0f, 0, 0f, 0);
        }
        // With useStroke set this is the fill pass; otherwise it is a single ordinary draw.
        super.onDraw(canvas);
    }

    //通过反射设置文本颜色
    private void setTextColorUseReflection(int color) {
        Field textColorField;
        try {
            // TextView paints text in the color held in this private field, so writing it directly
            // makes the next super.onDraw use the given color.
            textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);
            textColorField.set(this, color);
            textColorField.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Set even when the reflective write fails, which only prints the stack trace.
        textPaint.setColor(color);
    }

}
