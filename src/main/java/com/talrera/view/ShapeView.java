/*
 * Draws one shape chosen and styled from layout attributes: a rectangle with optional rounded
 * corners, an oval, a horizontal line, or a rectangle rounded only at the top or bottom. The
 * constructor loads radius, color, stroke width, paint style, shape and an optional
 * comma-separated gradient color list into the shared paint and fields. onSizeChanged fits the
 * drawing rectangle to the view, builds the path for the half-rounded shapes and installs any
 * gradient shader, so onDraw only picks a canvas call.
 */
package com.talrera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.talrera.voicebroadcast.R;

public class ShapeView extends View {
    private float radius;
    private int color;
    private float strokeWidth = 3;
    /**
     * Stays null unless the attribute listed at least two colors that all parsed.
     */
    private int[] gradientColors;

    private Paint paint;
    private Shape shape;
    private RectF rect;

    /**
     * Maps the integer shape attribute to a Shape by position, so that attribute must be 0 to 4.
     */
    private static final Shape[] shapes = new Shape[]{
            Shape.Round, Shape.Circle, Shape.Line, Shape.TopRound, Shape.BotRound
    };

    public ShapeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        rect = new RectF();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        radius = ta.getDimension(3, 0);
        color = ta.getColor(1, 0xffffffff);
        strokeWidth = ta.getDimension(5, 3);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        int idx = ta.getInt(0, 0);
        // Style index 0, 1 or 2 selects stroke, fill, or fill-and-stroke; any other value throws.
        paint.setStyle(new Paint.Style[] {Paint.Style.STROKE, Paint.Style.FILL, Paint.Style.FILL_AND_STROKE }[idx]);
        idx = ta.getInt(4, 0);
        shape = shapes[idx];
        String colors = ta.getString(2);
        if (!TextUtils.isEmpty(colors)) {
            String[] parts = colors.split(",");
            // A single color gives no gradient, and one unparseable entry discards the whole list,
            // leaving the plain color.
            if (parts.length > 1) {
                gradientColors = new int[parts.length];
                try {
                    for (int i = 0; i < parts.length; i++) {
                        gradientColors[i] = Color.parseColor(parts[i]);
                    }
                }catch (Exception e) {
                    gradientColors = null;
                    e.printStackTrace();
                }
            }
        }
        ta.recycle();
    }

    Path path = new Path();
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (rect == null) {
            rect = new RectF();
        }
        // Stroked styles inset the rectangle by half the stroke so the line, centered on the edge,
        // stays inside the view: stroke 3 on width 100 gives left 1.5 and right 98.5.
        if (paint.getStyle() == Paint.Style.FILL) {
            rect.set(0, 0, w, h);
        }else {
            rect.set(strokeWidth / 2, strokeWidth / 2, w - strokeWidth / 2,
                    h - strokeWidth / 2);
        }

        if (path != null) {
            path.reset();
            if (shape == Shape.TopRound) {
                // Radii run top-left, top-right, bottom-right, bottom-left as x/y pairs, so only
                // the top corners are rounded here.
                path.addRoundRect(rect, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CCW);
            }else if (shape == Shape.BotRound) {
                path.addRoundRect(rect, new float[]{0, 0, 0, 0, radius, radius, radius, radius}, Path.Direction.CCW);
            }
        }
        if (gradientColors != null) {
            float[] positions = new float[gradientColors.length];
            float last = positions.length - 1;
            for (int i = 0; i < positions.length; i++) {
                // last is at least 1 because a gradient needs two colors; three colors give stops
                // 0, 0.5 and 1.
                positions[i] = i / last;
            }
            // The gradient runs left to right across the rectangle and is rebuilt on each size
            // change because its ends depend on the bounds.
            LinearGradient gradient = new LinearGradient(rect.left, rect.centerY(),
                    rect.right, rect.centerY(), gradientColors, positions, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shape == null) {
            return;
        }
        switch (shape) {
            case Round:
                // A zero radius falls back to sharp corners.
                if (radius == 0) {
                    canvas.drawRect(rect, paint);
                }else {
                    canvas.drawRoundRect(rect, radius, radius, paint);
                }
                break;
            case Circle:
                canvas.drawOval(rect, paint);
                break;
            case Line:
                canvas.drawLine(0, rect.centerY(), rect.right, rect.centerY(), paint);
                break;
            case TopRound:
            case BotRound:
                // Relies on the path built in onSizeChanged for these two shapes.
                canvas.drawPath(path, paint);
                break;
        }
    }

    private enum Shape {
        Round, Circle, Line, TopRound, BotRound
    }
}
