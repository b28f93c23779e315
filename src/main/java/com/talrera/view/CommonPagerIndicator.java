package com.talrera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab indicator that draws a drawable at the bottom of the tab strip under the current title,
 * sliding to the next title as the pager scrolls. Its width follows the mode: 0 the whole
 * title, 1 the title's text, 2 exactly the drawable width, centred under the title.
 */
public class CommonPagerIndicator extends View implements IPagerIndicator {

    private static final int MODE_MATCH_EDGE = 0;
    private static final int MODE_WRAP_CONTENT = 1;
    private static final int MODE_EXACTLY = 2;

    private Drawable indicatorDrawable;
    private int mode = MODE_MATCH_EDGE;
    private int drawableHeight;
    private int drawableWidth;
    private List<PositionData> positions = new ArrayList<>();
    private int currentPosition;
    private float currentOffset;
    private int scrollState;

    public CommonPagerIndicator(Context context) {
        super(context);
    }

    public void setIndicatorDrawable(Drawable drawable) {
        this.indicatorDrawable = drawable;
        invalidate();
    }

    public void setMode(int mode) {
        if (mode < MODE_MATCH_EDGE || mode > MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        this.mode = mode;
        invalidate();
    }

    /** Height in pixels; 0 uses the drawable's own height, or the whole strip if it has none. */
    public void setDrawableHeight(int drawableHeight) {
        this.drawableHeight = drawableHeight;
        invalidate();
    }

    /** Width in pixels, used in mode 2. */
    public void setDrawableWidth(int drawableWidth) {
        this.drawableWidth = drawableWidth;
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
        // While scrolling, onPageScrolled places the drawable; at rest the selection moves it.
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
        if (indicatorDrawable == null || positions.isEmpty()) {
            return;
        }
        PositionData current = positionAt(currentPosition);
        PositionData next = positionAt(currentPosition + 1);
        float left = left(current) + (left(next) - left(current)) * currentOffset;
        float right = right(current) + (right(next) - right(current)) * currentOffset;
        int height = drawableHeight;
        if (height <= 0) {
            height = indicatorDrawable.getIntrinsicHeight() > 0 ? indicatorDrawable.getIntrinsicHeight() : getHeight();
        }
        int bottom = getHeight();
        indicatorDrawable.setBounds((int) left, bottom - height, (int) right, bottom);
        indicatorDrawable.draw(canvas);
    }

    private float left(PositionData data) {
        if (mode == MODE_EXACTLY) {
            return data.horizontalCenter() - drawableWidth / 2f;
        }
        return mode == MODE_WRAP_CONTENT ? data.contentLeft : data.left;
    }

    private float right(PositionData data) {
        if (mode == MODE_EXACTLY) {
            return data.horizontalCenter() + drawableWidth / 2f;
        }
        return mode == MODE_WRAP_CONTENT ? data.contentRight : data.right;
    }

    private PositionData positionAt(int index) {
        return positions.get(Math.max(0, Math.min(positions.size() - 1, index)));
    }
}
