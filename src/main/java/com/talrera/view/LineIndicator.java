package com.talrera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab indicator: a line at the bottom of the tab strip under the current title, sliding to the
 * next title as the pager scrolls. With a line width set it is that wide and centred under the
 * title; otherwise it spans the title minus xOffset on each side.
 */
public class LineIndicator extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private List<PositionData> positions = new ArrayList<>();
    private int lineHeight;
    private float lineWidth;
    private float xOffset;
    private int yOffset;
    private int roundRadius;
    private int currentPosition;
    private float currentOffset;
    private int scrollState;

    public LineIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        lineHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public void setColors(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    /** Fixed line width in pixels; 0 means as wide as the title. */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    /** Inset from each side of the title when no line width is set. */
    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
        invalidate();
    }

    /** Distance of the line from the bottom edge. */
    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    public void setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        currentOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While scrolling, onPageScrolled places the line; at rest the selection moves it.
        if (scrollState == 0) {
            currentPosition = position;
            currentOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList == null ? new ArrayList<PositionData>() : dataList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (positions.isEmpty()) {
            return;
        }
        PositionData current = positionAt(currentPosition);
        PositionData next = positionAt(currentPosition + 1);
        float currentLeft;
        float currentRight;
        float nextLeft;
        float nextRight;
        if (lineWidth > 0) {
            currentLeft = current.horizontalCenter() - lineWidth / 2;
            currentRight = current.horizontalCenter() + lineWidth / 2;
            nextLeft = next.horizontalCenter() - lineWidth / 2;
            nextRight = next.horizontalCenter() + lineWidth / 2;
        } else {
            currentLeft = current.left + xOffset;
            currentRight = current.right - xOffset;
            nextLeft = next.left + xOffset;
            nextRight = next.right - xOffset;
        }
        lineRect.left = currentLeft + (nextLeft - currentLeft) * currentOffset;
        lineRect.right = currentRight + (nextRight - currentRight) * currentOffset;
        lineRect.bottom = getHeight() - yOffset;
        lineRect.top = lineRect.bottom - lineHeight;
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    private PositionData positionAt(int index) {
        return positions.get(Math.max(0, Math.min(positions.size() - 1, index)));
    }
}
