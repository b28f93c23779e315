/*
 * Lays out the toolbar's own children by gravity and can grow downward to cover the status bar.
 * onMeasure uses a fixed height from layout_height when one was given, then adds the status bar
 * height when extension is on and the parent does not fit system windows. That same
 * statusBarHeight later pushes children down in computeChildTop. onLayout groups children by
 * horizontal gravity, stacks left ones from the left padding and right ones from the right inset,
 * and centers the first center-gravity child across the full width.
 */
package com.talrera.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.talrera.voicebroadcast.R;

import java.util.ArrayList;
import java.util.List;

public class AutoToolbar extends Toolbar {

    /**
     * Scratch list refilled by collectViewsByGravity for each gravity group, reused across layout
     * passes and emptied after each one.
     */
    private final ArrayList<View> gravityViews;

    /**
     * Set in onMeasure and read by computeChildTop, so child positions depend on a measure pass
     * having run first. It is 0 when extension is off.
     */
    private int statusBarHeight;
    private boolean extendIntoStatusBar;
    /**
     * Zero means no fixed height was given in XML; otherwise it holds an EXACTLY spec built from
     * layout_height.
     */
    private int heightMeasureSpec = 0;
    private int defaultGravity = GravityCompat.START | Gravity.CENTER_VERTICAL;

    public AutoToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gravityViews = new ArrayList<>();
        readAttributes(context, attrs);
    }

    public AutoToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gravityViews = new ArrayList<>();
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.AutoToolbar);
        // Index 0 is the first AutoToolbar styleable attribute; when it is absent the toolbar
        // extends into the status bar.
        extendIntoStatusBar = a.getBoolean(0, true);
        a.recycle();

        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});
        // Returns pixels for a concrete height, or the negative MATCH_PARENT/WRAP_CONTENT
        // constants. An unset height defaults to WRAP_CONTENT, and only a positive value becomes a
        // fixed spec. Example: layout_height="56dp" at density 3 gives 168 px, measured exactly.
        int height = a.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        a.recycle();

        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The stored exact spec replaces whatever the parent passed, so the base height ignores
        // parent constraints. The status bar height is added on top below.
        if (this.heightMeasureSpec > 0) {
            heightMeasureSpec = this.heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A parent that fits system windows already pads for the status bar. The method then
        // returns early, leaving the height unextended and statusBarHeight unchanged.
        if (getParent() instanceof View) {
            if (!((View) getParent()).getFitsSystemWindows()) {
                statusBarHeight = extendIntoStatusBar ? getInternalDimensionSize() : 0;
            } else {
                return;
            }
        } else {
            statusBarHeight = extendIntoStatusBar ? getInternalDimensionSize() : 0;
        }

        if (extendIntoStatusBar) {
            // Keeps the measured width and its state flags from super and adds the status bar
            // height. Example: a 168 px toolbar with a 72 px status bar measures 240 px tall.
            setMeasuredDimension(getMeasuredWidthAndState(), getMeasuredHeight() + statusBarHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getWidth();
        final int height = getHeight();

        int left = getPaddingLeft();
        int right = width - getPaddingRight();




        // 左边的视图
        int currentRight = Math.min(right, right - getCurrentContentInsetRight());
        collectViewsByGravity(gravityViews, Gravity.LEFT);
        int leftViewsCount = gravityViews.size();
        for (int i = 0; i < leftViewsCount; i ++) {
            // Each call returns the x just past the view and its right margin, so left views line
            // up in child order.
            left = layoutLeftView(gravityViews.get(i), left, 0);
        }

        // 右边的视图
        collectViewsByGravity(gravityViews, Gravity.RIGHT);
        int rightViewsCount = gravityViews.size();
        for (int i = 0; i < rightViewsCount; i ++ ) {
            // Placement runs leftward from the right edge, so the first collected child ends up
            // rightmost.
            currentRight = layoutRightView(gravityViews.get(i), currentRight, 0);
        }

        // 中间的视图
        collectViewsByGravity(gravityViews, Gravity.CENTER_HORIZONTAL);
        if (!gravityViews.isEmpty()) {
            // Only the first center-gravity child is positioned; later ones get no layout call in
            // this method.
            View centerView = gravityViews.get(0);
            int centerViewWidth = centerView.getMeasuredWidth();
            int centerViewHeight = centerView.getMeasuredHeight();
            int centerViewTop = computeChildTop(centerView, 0);
            // Centered on the whole toolbar width, ignoring padding and the side views, so it can
            // overlap them. Example: width 1080 and child width 300 give a left edge of 390.
            int centerViewLeft = (width - centerViewWidth) / 2;
            centerView.layout(
                    centerViewLeft,
                    centerViewTop,
                    centerViewLeft + centerViewWidth,
                    centerViewTop + centerViewHeight);
        }

        // Emptying the list means no child references are held between layout passes.
        gravityViews.clear();
    }

    // 核心方法
    private int layoutLeftView(View leftView, int startLeft, int availableHeight) {
        LayoutParams lp = (LayoutParams) leftView.getLayoutParams();
        // A negative left margin is treated as zero, but the right margin is added unchanged to
        // the returned position.
        int currentLeft = startLeft + Math.max(0, lp.leftMargin);

        int top = computeChildTop(leftView, availableHeight);
        int childWidth = leftView.getMeasuredWidth();
        leftView.layout(currentLeft, top, currentLeft + childWidth, top + leftView.getMeasuredHeight());
        return currentLeft + childWidth + lp.rightMargin;
    }

    // 核心方法
    private int layoutRightView(View rightView, int startRight, int availableHeight) {
        LayoutParams lp = (LayoutParams) rightView.getLayoutParams();
        // Mirrors layoutLeftView: a negative right margin is ignored, and the returned edge is the
        // view's left minus its left margin.
        int currentRight = startRight - Math.max(0, lp.rightMargin);

        int top = computeChildTop(rightView, availableHeight);
        int childWidth = rightView.getMeasuredWidth();
        rightView.layout(currentRight - childWidth, top, currentRight, top + rightView.getMeasuredHeight());
        return currentRight - childWidth - lp.leftMargin;
    }

    // 核心方法, 把某种Gravity的子视图保存到list中
    private void collectViewsByGravity(List<View> list, int gravity) {
        list.clear();
        final int childCount = getChildCount();
        // Converts the requested gravity to absolute LEFT/RIGHT for the current layout direction,
        // so it compares directly with resolveHorizontalGravity's result.
        final int absoluteGravity = GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this));

        list.clear();
        for (int i = 0; i < childCount; i ++) {
            final View child = getChildAt(i);
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Null entries, gone children and views parented elsewhere are skipped.
            if (isLaidOutChild(child)) {
                // Children with no horizontal gravity resolve to the start side. They therefore
                // join the left group in LTR and the right group in RTL.
                if (resolveHorizontalGravity(lp.gravity) == absoluteGravity) {
                    list.add(child);
                }
            }
        }
    }

    private boolean isLaidOutChild(View view) {
        return view != null &&
                view.getParent() == this &&
                view.getVisibility() != GONE;
    }

    private int computeChildTop(View child, int maxAvailable) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int childHeight = child.getMeasuredHeight();

        // offset
        int offset = 0;
        // Every caller in this class passes 0, so offset stays 0.
        if (maxAvailable > 0) {
            offset = (childHeight - maxAvailable) / 2;
        }

        // top
        int childTop = 0;
        int verticalGravity = resolveVerticalGravity(lp.gravity);
        switch (verticalGravity) {
            case Gravity.TOP:
                // Top gravity places the child just below the status bar and top padding; the top
                // margin is not applied here.
                childTop = statusBarHeight + getPaddingTop() - offset;
                break;
            case Gravity.CENTER_VERTICAL:
                int bottomPadding = getPaddingBottom();
                int topPadding = getPaddingTop() + statusBarHeight;
                int height = getHeight();
                // Centers the child in the area between the status bar plus top padding and the
                // bottom padding, as an offset from topPadding. Example: height 240, status bar
                // 72, no padding, child 96 gives (240-72-96)/2 = 36, then +72 gives a top of 108.
                childTop = (height - topPadding - bottomPadding - childHeight) / 2;
                // A top margin larger than the centered offset pushes the child down to that
                // margin.
                if (childTop < lp.topMargin) {
                    childTop = lp.topMargin;
                } else {
                    // bottomOffset is the space left below the child. If it is smaller than the
                    // bottom margin, the child moves up by the shortfall, but not above offset 0.
                    int bottomOffset = height - bottomPadding - childHeight - childTop - topPadding;
                    if (bottomOffset < lp.bottomMargin) {
                        childTop = Math.max(0, childTop - (lp.bottomMargin - bottomOffset));
                    }
                }
                childTop += topPadding;
                break;
            case Gravity.BOTTOM:
                // Bottom gravity measures up from the view's bottom edge and ignores the status
                // bar.
                childTop = getHeight() - getPaddingBottom() - childHeight - lp.bottomMargin - offset;
                break;
            default:
                break;
        }
        return childTop;
    }

    private int resolveHorizontalGravity(int gravity) {
        final int layoutDirection = ViewCompat.getLayoutDirection(this);
        final int absGravity = GravityCompat.getAbsoluteGravity(gravity, layoutDirection)
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        switch (absGravity) {
            case Gravity.CENTER_HORIZONTAL:
            case Gravity.LEFT:
            case Gravity.RIGHT:
                return absGravity;
            default:
                // Any other value, including no horizontal gravity, falls back to the start side
                // for the layout direction.
                return layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL ?
                        Gravity.RIGHT : Gravity.LEFT;
        }
    }

    private int resolveVerticalGravity(int gravity) {
        final int vGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

        switch (vGravity) {
            case Gravity.CENTER_VERTICAL:
            case Gravity.TOP:
            case Gravity.BOTTOM:
                return vGravity;
            default:
                // Children without vertical gravity use the vertical part of defaultGravity, which
                // is CENTER_VERTICAL.
                return defaultGravity & Gravity.VERTICAL_GRAVITY_MASK;
        }
    }

    private int getInternalDimensionSize() {
        Resources resources = getResources();
        // Looks up the platform status_bar_height dimension by name. If the identifier is not
        // found, the size stays 0 and the height is not extended.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        int size = 0;
        if (id > 0) {
            size = resources.getDimensionPixelSize(id);
        }
        return size;
    }
}
