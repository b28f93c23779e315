/*
 * Shapes an image by covering it with a solid colour everywhere except a cut-out. onDraw draws the
 * image, opens a layer, fills the layer with the colour, then erases the shape from the layer with
 * DST_OUT. When the layer is restored, the image shows inside the shape and the colour covers the
 * rest. The constructor reads the colour, the radius and the shape from attributes, and
 * onSizeChanged fits the rectangles to the view.
 */
package com.talrera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.talrera.voicebroadcast.R;

public class OverShapeImage extends AppCompatImageView {

    private Paint paint = new Paint();
    private Shape shape;
    private RectF rect;
    private float radius;
    private int color;
    /**
     * Maps the integer attribute read at index 2: 0 is Round, 1 is Circle, 2 is TopRound. Any
     * other value throws ArrayIndexOutOfBoundsException in the constructor.
     */
    private static final Shape[] SHAPES = {
            Shape.Round,
            Shape.Circle,
            Shape.TopRound,
    };
    private RectF topRect;
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    private enum Shape {
        Round, Circle, TopRound
    }

    public OverShapeImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverShapeImage(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OverShapeImage);
        // getDimension returns pixels; the default radius is 3 px, and the default colour is
        // opaque white.
        radius = array.getDimension(1, 3f);
        color = array.getColor(0, 0xFFFFFFFF);
        paint.setColor(color);
        paint.setAntiAlias(true);

        int index = array.getInt(2, 0);
        this.shape = SHAPES[index];

        array.recycle();

        rect = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        rect.set(0, 0, w, h);

        if (shape == Shape.TopRound) {
            if (topRect == null) {
                topRect = new RectF();
            }
            // Covers the lower half, for example y 50 to 100 when h is 100. Erasing it as well
            // leaves rounded corners only at the top.
            topRect.set(0, h / 2, w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        canvas.saveLayer(null, null, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        // The mode is set only after the full colour fill, so the fill paints normally. It is
        // cleared afterwards so the next draw's fill is not erased by this shared paint.
        paint.setXfermode(xfermode);

        if (shape == Shape.Round) {
            canvas.drawRoundRect(rect, radius, radius, paint);
        } else if (shape == Shape.TopRound) {
            canvas.drawRoundRect(rect, radius, radius, paint);
            if (topRect != null) {
                canvas.drawRect(topRect, paint);
            }
        } else {
            // Circle draws the oval inscribed in the view's bounds, so a view that is not square
            // gets an ellipse.
            canvas.drawOval(rect, paint);
        }
        paint.setXfermode(null);

        canvas.restore();
    }

    /**
     * Takes dp and multiplies by screen density, so 4 at density 2 gives 8 px. The new radius
     * shows at the next redraw.
     */
    public void setmRadius(float radius) {
        this.radius = radius * getContext().getResources()
                .getDisplayMetrics().density;
    }
}
