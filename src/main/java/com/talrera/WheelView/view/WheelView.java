package com.talrera.WheelView.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import com.talrera.WheelView.adapter.ArrayWheelAdapter;
import com.talrera.WheelView.listener.OnItemSelectedListener;

/**
 * A vertical picker wheel. The item in the middle band is drawn in the centre colour and size,
 * the others in the outer ones, with divider lines above and below the band. It scrolls by drag
 * and fling, always comes to rest on an item, and then reports that item's index.
 */
public class WheelView extends View {

    /** FILL: dividers span the whole width. WRAP: only the width of the widest item. */
    public enum DividerType {
        FILL, WRAP
    }

    /** Rows shown when the height is not fixed by the layout. */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SNAP_DURATION_MS = 250;

    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private Object object;

    private final TextPaint centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint outerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint();
    private DividerType dividerType = DividerType.FILL;
    private boolean isOptions;
    private boolean cyclic = true;
    private boolean selectBackground;
    private int gravity = Gravity.CENTER;
    private float lineSpacingMultiplier = 1.6f;

    /** Scroll state in item units: 0 puts the first item in the middle, 1.5 is half way past the second. */
    private float position;

    private final Scroller scroller;
    private boolean settling;
    private boolean snapAfterFling;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float downY;
    private float lastY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        float textSize = sp(20);
        centerPaint.setTextSize(textSize);
        outerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF2A2A2A);
        outerPaint.setColor(0xFFA8A8A8);
        dividerPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        setDividerColor(0xFFD5D5D5);
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        scroller.forceFinished(true);
        settling = false;
        position = clampPosition(position);
        requestLayout();
        invalidate();
    }

    /** Puts the item at index in the middle at once, without telling the listener. */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        settling = false;
        position = clampPosition(index);
        invalidate();
    }

    /**
     * true for an options list, whose items are shown as they are; otherwise (date or time
     * wheels) numbers are shown with two digits, e.g. 5 as "05".
     */
    public void setIsOptions(boolean isOptions) {
        this.isOptions = isOptions;
        invalidate();
    }

    /** Whether the wheel wraps round from the last item to the first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        position = clampPosition(position);
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    /** Whether the middle band gets a light tint of the divider colour behind it. */
    public void setSelectBackground(boolean selectBackground) {
        this.selectBackground = selectBackground;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        bandPaint.setColor((color & 0x00FFFFFF) | 0x1A000000);
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        outerPaint.setColor(color);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** The value the owner keeps for the selected item; null until set. */
    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /** Horizontal placement of the item text: Gravity.CENTER, LEFT/START or RIGHT/END. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /** Size of the middle item, in sp. */
    public void setTextSize(float size) {
        if (size > 0) {
            centerPaint.setTextSize(sp(size));
            requestLayout();
            invalidate();
        }
    }

    /** Size of the other items, in sp. */
    public void setTextOuterSize(float size) {
        if (size > 0) {
            outerPaint.setTextSize(sp(size));
            requestLayout();
            invalidate();
        }
    }

    /** Row height as a multiple of the text size (at least 1). */
    public void setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = Math.max(1f, multiplier);
        requestLayout();
        invalidate();
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        float textSize = Math.max(centerPaint.getTextSize(), outerPaint.getTextSize());
        Paint.FontMetrics metrics = centerPaint.getTextSize() >= outerPaint.getTextSize()
                ? centerPaint.getFontMetrics() : outerPaint.getFontMetrics();
        return Math.max(lineSpacingMultiplier * textSize, metrics.descent - metrics.ascent);
    }

    private float clampPosition(float value) {
        int count = itemsCount();
        if (cyclic || count == 0) {
            return count == 0 ? 0 : value;
        }
        return Math.max(0, Math.min(count - 1, value));
    }

    private int indexAt(int step) {
        int count = itemsCount();
        if (count == 0) {
            return -1;
        }
        if (cyclic) {
            return ((step % count) + count) % count;
        }
        return step < 0 || step >= count ? -1 : step;
    }

    private String textOf(int index) {
        Object item = adapter.getItem(index);
        if (item == null) {
            return "";
        }
        if (!isOptions && item instanceof Integer) {
            return String.format("%02d", (Integer) item);
        }
        return item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        for (int i = 0; i < itemsCount(); i++) {
            String text = textOf(i);
            contentWidth = (int) Math.max(contentWidth, Math.max(centerPaint.measureText(text), outerPaint.measureText(text)));
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int wantedHeight = (int) Math.ceil(itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        int height = resolveSize(wantedHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float itemHeight = itemHeight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float centerY = (top + bottom) / 2;
        float bandTop = centerY - itemHeight / 2;
        float bandBottom = centerY + itemHeight / 2;
        if (selectBackground) {
            canvas.drawRect(0, bandTop, width, bandBottom, bandPaint);
        }
        float widest = 0;
        if (itemsCount() > 0) {
            int reach = (int) Math.ceil((bottom - top) / 2 / itemHeight) + 1;
            int first = (int) Math.floor(position) - reach;
            int last = (int) Math.ceil(position) + reach;
            for (int step = first; step <= last; step++) {
                int index = indexAt(step);
                if (index < 0) {
                    continue;
                }
                String text = textOf(index);
                float itemCenterY = centerY + (step - position) * itemHeight;
                // Each row is drawn in the outer style above and below the band and in the
                // centre style inside it, so a row crossing the band edge changes style there.
                canvas.save();
                canvas.clipRect(0, top, width, bandTop);
                drawItem(canvas, text, itemCenterY, outerPaint);
                canvas.restore();
                canvas.save();
                canvas.clipRect(0, bandBottom, width, bottom);
                drawItem(canvas, text, itemCenterY, outerPaint);
                canvas.restore();
                canvas.save();
                canvas.clipRect(0, bandTop, width, bandBottom);
                widest = Math.max(widest, drawItem(canvas, text, itemCenterY, centerPaint));
                canvas.restore();
            }
        }
        float lineLeft = 0;
        float lineRight = width;
        if (dividerType == DividerType.WRAP && widest > 0) {
            float pad = itemHeight / 4;
            lineLeft = Math.max(0, (width - widest) / 2 - pad);
            lineRight = Math.min(width, (width + widest) / 2 + pad);
        }
        canvas.drawLine(lineLeft, bandTop, lineRight, bandTop, dividerPaint);
        canvas.drawLine(lineLeft, bandBottom, lineRight, bandBottom, dividerPaint);
    }

    /** Draws one row and returns the drawn text width. */
    private float drawItem(Canvas canvas, String text, float centerY, TextPaint paint) {
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        CharSequence shown = TextUtils.ellipsize(text, paint, available, TextUtils.TruncateAt.END);
        float textWidth = paint.measureText(shown, 0, shown.length());
        float x;
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            x = getPaddingLeft();
        } else if (horizontal == Gravity.RIGHT) {
            x = getWidth() - getPaddingRight() - textWidth;
        } else {
            x = getPaddingLeft() + (available - textWidth) / 2;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(shown, 0, shown.length(), x, baseline, paint);
        return textWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                downY = event.getY();
                lastY = downY;
                dragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    lastY = y;
                }
                if (dragging) {
                    // Dragging down brings earlier items into the middle.
                    position = clampPosition(position - (y - lastY) / itemHeight);
                    lastY = y;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocityY = velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        fling(velocityY, itemHeight);
                    } else {
                        scrollToStep(Math.round(position), itemHeight);
                    }
                } else {
                    // A tap on a row above or below the band brings that row to the middle.
                    float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
                    int steps = Math.round((event.getY() - centerY) / itemHeight);
                    scrollToStep(Math.round(position) + steps, itemHeight);
                }
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                scrollToStep(Math.round(position), itemHeight);
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragging = false;
    }

    private void fling(float velocityY, float itemHeight) {
        int count = itemsCount();
        int minY = cyclic ? Integer.MIN_VALUE / 2 : 0;
        int maxY = cyclic ? Integer.MAX_VALUE / 2 : (int) ((count - 1) * itemHeight);
        scroller.fling(0, Math.round(position * itemHeight), 0, (int) -velocityY, 0, 0, minY, maxY);
        settling = true;
        snapAfterFling = true;
        postInvalidateOnAnimation();
    }

    private void scrollToStep(int step, float itemHeight) {
        float target = clampPosition(step);
        int startY = Math.round(position * itemHeight);
        int endY = Math.round(target * itemHeight);
        snapAfterFling = false;
        if (startY == endY) {
            position = target;
            settling = false;
            invalidate();
            onSettled();
            return;
        }
        scroller.startScroll(0, startY, 0, endY - startY, SNAP_DURATION_MS);
        settling = true;
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!settling) {
            return;
        }
        float itemHeight = itemHeight();
        if (scroller.computeScrollOffset()) {
            position = clampPosition(scroller.getCurrY() / itemHeight);
            postInvalidateOnAnimation();
            return;
        }
        settling = false;
        if (snapAfterFling) {
            scrollToStep(Math.round(position), itemHeight);
        } else {
            position = clampPosition(Math.round(position));
            invalidate();
            onSettled();
        }
    }

    private void onSettled() {
        int index = indexAt(Math.round(position));
        if (index >= 0 && onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        scroller.forceFinished(true);
        settling = false;
        releaseVelocityTracker();
        super.onDetachedFromWindow();
    }
}
