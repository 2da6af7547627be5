// Stands in for the swipe-menu row library, written for this project: only the members the app calls.
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * A row with a menu on its right. Child 0 is the content, laid out over the row's width; child 1
 * is the menu, laid out just right of it, off screen. Opening scrolls the row left by the menu's
 * width; closing scrolls it back to 0.
 */
public class SwipeHorizontalMenuLayout extends FrameLayout {

    private static final int DURATION = 250;

    private final OverScroller scroller;
    private final int touchSlop;
    /**
     * Steps the smooth scroll once a frame. Posted rather than done in computeScroll, which only a
     * draw calls and Robolectric's host does not draw.
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postOnAnimation(this);
            }
        }
    };
    private boolean swipeEnable = true;
    private boolean dragging;
    private float downX, downY, lastX;

    public SwipeHorizontalMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View content = getChildAt(0);
        View menu = getChildAt(1);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        content.layout(x, y, x + content.getMeasuredWidth(), y + content.getMeasuredHeight());
        int menuLeft = right - left - getPaddingRight();
        menu.layout(menuLeft, y, menuLeft + menu.getMeasuredWidth(), y + menu.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = startsDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (action == MotionEvent.ACTION_MOVE && !dragging && startsDrag(ev)) {
            // The row's own press started a click: a drag cancels it.
            dragging = true;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!dragging) {
            super.onTouchEvent(ev);
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            int x = getScrollX() + (int) (lastX - ev.getX());
            scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
            lastX = ev.getX();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            smoothScrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
        }
        return true;
    }

    private void startTouch(MotionEvent ev) {
        downX = lastX = ev.getX();
        downY = ev.getY();
        dragging = false;
    }

    /** A horizontal move past the touch slop, leftwards or with the menu (partly) open. */
    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy) || (dx > 0 && getScrollX() == 0)) {
            return false;
        }
        lastX = ev.getX();
        scroller.forceFinished(true);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private int menuWidth() {
        return getChildAt(1).getWidth();
    }

    private void smoothScrollTo(int x) {
        removeCallbacks(step);
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, DURATION);
        postOnAnimation(step);
    }
}
