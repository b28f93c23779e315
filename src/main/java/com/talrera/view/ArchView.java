/*
 * Draws a filled shape whose bottom edge bulges downward. A rectangle covers everything above the
 * last archHeight pixels. An oval spanning the bottom 2×archHeight pixels, widened past both sides
 * by archInset, fills the curved part in the same colour.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.leyi.amuse.R;

public class ArchView extends View {

    private Paint paint = new Paint();
    private RectF rect = new RectF();
    private int archHeight;
    private int archInset;

    public ArchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(getResources().getColor(R.color.gv));
        this.paint.setAntiAlias(true);
        // Both values are 15 dp; at density 2.0 each becomes 30 px.
        this.archHeight = (int) (15 * getResources().getDisplayMetrics().density);
        this.archInset = (int) (15 * getResources().getDisplayMetrics().density);
    }

    public ArchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: with w=400, h=200 and 30 px values, the oval spans x -30..430 and y 140..200.
        // The rectangle ends at y=170, the oval's horizontal diameter, so the oval's lower half
        // forms the arch. Because the oval is wider than the view, the curve meets the side edges
        // partway down rather than at a point.
        rect.set(-archInset, h - (archHeight * 2), w + archInset, h);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0,0,getWidth(),getHeight()-archHeight,paint);
        canvas.drawOval(rect, paint);
    }
}
