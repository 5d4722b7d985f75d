/*
 * Moves a header view vertically inside a CoordinatorLayout by changing its top/bottom offset
 * through ViewOffsetBehavior, in response to drags and flings. onInterceptTouchEvent decides when
 * to take over a gesture: on a down inside a draggable child, or on a move past the touch slop
 * while a drag is active. onTouchEvent then scrolls on each move and starts an OverScroller fling
 * on up. FlingRunnable advances that fling frame by frame and calls onFlingFinished when it ends.
 * Both touch handlers share the drag fields and the velocity tracker, which are reset on up or
 * cancel. canDragView returns false by default, so dragging is off until a subclass overrides it.
 */
package app.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import app.util.StringUtils;

public abstract class HeaderBehavior<V extends View> extends ViewOffsetBehavior<V> {
    /**
     * Holds the fling currently posted on the child; it is removed before a new fling is posted,
     * so only one advances the scroller.
     */
    public FlingRunnable flingRunnable;
    public OverScroller scroller;

    public boolean isBeingDragged;
    /**
     * -1 means no pointer is tracked; touchSlop starts at -1 meaning not yet read from
     * ViewConfiguration.
     */
    public int activePointerId;
    public int touchSlop;
    public int lastMotionY;
    public VelocityTracker velocityTracker;

    public HeaderBehavior() {
        activePointerId = -1;
        touchSlop = -1;
    }

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        activePointerId = -1;
        touchSlop = -1;
    }


    /**
     * Most negative offset a drag may reach; by default the full height upward, so a 200 px view
     * can drag to -200.
     */
    public int getMaxDragOffset(V view) {
        return -view.getHeight();
    }

    /**
     * Its negation is the lower bound of a fling, so flings stay between -range and 0.
     */
    public int getScrollRange(V view) {
        return view.getHeight();
    }

    public void onFlingFinished(CoordinatorLayout parent, V layout) {
    }

    public boolean canDragView(V view) {
        return false;
    }

    /**
     * A finger moving up gives a positive dy, which lowers the offset: at offset -50, dy 30
     * targets -80.
     */
    public final int scrollBy(CoordinatorLayout coordinatorLayout, V header, int dy, int minOffset, int maxOffset) {
        return clampScroll(coordinatorLayout, header, getTopBottomOffset() - dy, minOffset, maxOffset);
    }

    public int getTopBottomOffset() {
        return getTopAndBottomOffset();
    }

    public final int scrollTo(CoordinatorLayout coordinatorLayout, V header, int offset) {
        // Integer.MIN_VALUE is nonzero and the current offset always lies within the full int
        // range, so the fling position is applied with no bounds check.
        return clampScroll(coordinatorLayout, header, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Moves only when minOffset is nonzero and the current offset already lies inside [minOffset,
     * maxOffset]. The return value is the distance consumed, curOffset - newOffset: moving from
     * -50 to -80 returns 30. When nothing moves, 0 is returned.
     */
    public int clampScroll(CoordinatorLayout layout, V header, int offset, int minOffset, int maxOffset) {
        int curOffset = getTopAndBottomOffset();
        if (minOffset != 0 && curOffset >= minOffset && curOffset <= maxOffset) {
            int newOffset = StringUtils.clamp(offset, minOffset, maxOffset);
            if (curOffset != newOffset) {
                setTopAndBottomOffset(newOffset);
                return curOffset - newOffset;
            }
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        // The touch slop is read lazily on the first intercept, since that needs the parent's
        // context.
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }
        // Action 2 is ACTION_MOVE. While a drag is active, a vertical move larger than the slop
        // since the last Y takes over the gesture; a lost pointer stops interception.
        if (ev.getActionMasked() == 2 && isBeingDragged) {
            int pointerId = activePointerId;
            if (pointerId == -1) {

                return false;
            }
            int index = ev.findPointerIndex(pointerId);
            if (index == -1) {

                return false;
            }
            int y = (int) ev.getY(index);
            if (Math.abs(y - lastMotionY) > touchSlop) {
                lastMotionY = y;
                return true;
            }
        }
        // Action 0 is ACTION_DOWN. A drag starts only if the subclass allows it and the touch
        // lands inside the child's bounds.
        if (ev.getActionMasked() == 0) {
            activePointerId = -1;
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            boolean canDrag = canDragView(child) && parent.isPointInChildBounds(child, x, y);
            isBeingDragged = canDrag;
            if (canDrag) {
                lastMotionY = y;
                activePointerId = ev.getPointerId(0);
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                OverScroller overScroller = scroller;
                // A down during a running fling stops the fling and intercepts at once, so the
                // touch catches the moving header.
                if (overScroller != null && !overScroller.isFinished()) {
                    scroller.abortAnimation();
                    return true;
                }
            }
        }
        // When a tracker exists, every event the intercept sees is recorded so the velocity is
        // available later on up.
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        boolean didScroll = false;
        switch (ev.getActionMasked()) {
            // Action 1 is ACTION_UP. computeCurrentVelocity(1000) yields pixels per second, and
            // the fling starts at the current offset with bounds [-scrollRange, 0].
            case 1: {
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);
                    float yvel = velocityTracker.getYVelocity(activePointerId);
                    int minOffset = -getScrollRange(child);
                    if (flingRunnable != null) {
                        child.removeCallbacks(flingRunnable);
                        flingRunnable = null;
                    }
                    if (scroller == null) {
                        scroller = new OverScroller(child.getContext());
                    }
                    scroller.fling(0, getTopAndBottomOffset(), 0, Math.round(yvel), 0, 0, minOffset, 0);
                    // If the scroller has nothing to animate, onFlingFinished runs right away
                    // instead of posting a runnable.
                    if (scroller.computeScrollOffset()) {
                        flingRunnable = new FlingRunnable(parent, child);
                        ViewCompat.Api16Impl.postOnAnimation(child, flingRunnable);
                    } else {
                        onFlingFinished(parent, child);
                    }
                    didScroll = true;
                }
            }
            // Up falls through to the cancel handling, which ends the drag.
            case 3: {
                // Ends the drag for both up and cancel. The tracker is nulled after recycle so
                // later events never reach a recycled tracker.
                isBeingDragged = false;
                activePointerId = -1;
                VelocityTracker velocityTracker = this.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            }
            // dy is the last Y minus the current Y, and each move is bounded to [getMaxDragOffset,
            // 0].
            case 2: {
                int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (activePointerIndex == -1) {
                    return false;
                }

                int y = (int) ev.getY(activePointerIndex);
                int dy = lastMotionY - y;
                lastMotionY = y;
                scrollBy(parent, child, dy, getMaxDragOffset(child), 0);
                break;
            }
            // Action 6 is ACTION_POINTER_UP. Tracking moves to pointer index 1 if index 0 lifted,
            // otherwise to index 0; the +0.5 rounds Y to the nearest pixel.
            case 6: {
                int newIndex = ev.getActionIndex() == 0 ? 1 : 0;
                activePointerId = ev.getPointerId(newIndex);
                lastMotionY = (int) (ev.getY(newIndex) + 0.5f);
                break;
            }
        }

        // After an up or cancel the tracker is already null, so those events are not recorded. The
        // handler consumes the event while dragging or once a fling has started.
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        return isBeingDragged || didScroll;
    }


    /**
     * On each animation frame, applies the scroller's current Y through scrollTo and posts itself
     * again until computeScrollOffset reports the fling is done.
     */
    public final class FlingRunnable implements Runnable {
        public final CoordinatorLayout parent;
        public final V child;

        public FlingRunnable(CoordinatorLayout parent, V layout) {
            this.parent = parent;
            this.child = layout;
        }

        @Override
        public final void run() {
            OverScroller scroller;
            if (this.child != null && (scroller = HeaderBehavior.this.scroller) != null) {
                if (scroller.computeScrollOffset()) {
                    scrollTo(parent, child, scroller.getCurrY());
                    ViewCompat.Api16Impl.postOnAnimation(this.child, this);
                } else {
                    HeaderBehavior.this.onFlingFinished(parent, child);
                }
            }
        }
    }
}
