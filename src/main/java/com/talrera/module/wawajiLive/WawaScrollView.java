/*
 * A NestedScrollView that takes a child's downward-scrolling drags and flings for itself while it
 * still has room below. When a touch or nested scroll ends without a fling of its own, it snaps to
 * the top or the bottom.
 */
package com.talrera.module.wawajiLive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WawaScrollView extends NestedScrollView {

  private boolean nestedScrolled;
  private boolean preFlung;
  private boolean selfFling;

  public WawaScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WawaScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
    nestedScrolled = true;
    // When dy > 0 and there is room left below, this view scrolls first and reports what it used,
    // and super then receives a dy of 0.
    if (dy > 0 && canScrollVertically(1)) {
      int oldSy = getScrollY();
      scrollBy(0, dy);
      consumed[1] = getScrollY() - oldSy;
      super.onNestedPreScroll(target, dx, 0, consumed);//分发
    } else {
      super.onNestedPreScroll(target, dx, dy, consumed);
    }
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public boolean onTouchEvent(MotionEvent ev) {
    boolean result = super.onTouchEvent(ev);
    int action = ev.getAction();
    // selfFling marks that a fling ran during this event, so the snap does not override it. It is
    // reset after every event.
    if((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
            && !selfFling) {
      snapToEdge();
    }
    selfFling = false;
    return result;
  }

  @Override
  public void onStopNestedScroll(View target) {
    if(nestedScrolled && !preFlung) {
      snapToEdge();
    }
    nestedScrolled = false;
    preFlung = false;
    super.onStopNestedScroll(target);
  }

  @Override
  public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
    // Consume the fling ourselves while we can still scroll down, or when the child
    // cannot scroll further up.
    if ((velocityY > 0 && getScrollY() < getScrollRange())
            || (velocityY < 0 && !target.canScrollVertically(-1))){
      fling((int) velocityY);
      preFlung = true;
      return true;
    }
    return super.onNestedPreFling(target, velocityX, velocityY);
  }

  /**
   * Example: a child of 1000 with height 700 and paddings 20 and 30 gives 1000 - 650 = 350.
   */
  int getScrollRange() {
    return getChildCount() > 0 ? Math.max(0, getChildAt(0).getHeight()
            - (getHeight() - getPaddingBottom() - getPaddingTop())) : 0;
  }

  @Override
  public void fling(int velocityY) {
    selfFling = true;
    // Any speed below 4000 is raised to 4000. A velocity of 0 counts as upward, giving -4000.
    super.fling(Math.max(4000, Math.abs(velocityY))
            * (velocityY <= 0 ? -1 : 1));
  }

  private void snapToEdge() {
    int maxY = getScrollRange();
    // Passes ±1 only to give the direction, and fling raises it to 4000. With a range of 350, a
    // scrollY of 200 is above 175, so the view snaps down.
    int dstY = getScrollY() > maxY / 2 ? 1 : -1;
    fling(dstY);
  }
}
