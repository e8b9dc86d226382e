/*
 * Adds edge overscroll to ObservableNestedScrollView. When the content cannot scroll further in
 * the direction a finger drags, the view itself is translated vertically, more stiffly the farther
 * it goes. A listener hears the start, each change and the end. pointerStartY keeps each pointer's
 * last Y, scrollDirection the active edge, and overScrollValue the signed offset. The overscroll
 * ends with an animated return once every pointer is up. It ends at once when scrolling becomes
 * possible again or the offset crosses zero.
 */
package fr.m6.m6replay.widget.overscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;

import fr.m6.m6replay.widget.ObservableNestedScrollView;

public class VerticalOverScrollView extends ObservableNestedScrollView implements OverScrollable {

    /**
     * 0 when idle, 1 while the top edge is pulled down, 2 while the bottom edge is pulled up.
     */
    public int scrollDirection;

    public float maxOverScrollValue;

    public float overScrollValue;
    public float dragFactor;

    public long animationDuration;

    /**
     * Slot 0 gates both edges, slot 1 the top edge and slot 2 the bottom edge.
     */
    public boolean enabledDirections[];

    public OverScrollListener overScrollListener;

    /**
     * Holds the last Y for each pointer id. Moves during an overscroll overwrite it, so each delta
     * is incremental.
     */
    public SparseArray<Float> pointerStartY;


    public VerticalOverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enabledDirections = new boolean[]{ true, true, true };
        // With Float.MAX_VALUE, the limit check in onTouchEvent never skips an update.
        maxOverScrollValue = Float.MAX_VALUE;
        pointerStartY = new SparseArray<>();
        animationDuration = 150;
        dragFactor = 0.75f;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                int id = ev.getPointerId(ev.getActionIndex());
                // Downs are recorded during interception too, because an ACTION_DOWN taken by a
                // child never reaches onTouchEvent. The null check keeps the earliest Y when both
                // paths see it.
                if (pointerStartY.get(id) == null) {
                    pointerStartY.put(id, ev.getY(ev.getActionIndex()));
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                int id2 = ev.getPointerId(ev.getActionIndex());
                pointerStartY.remove(id2);
                // The overscroll lasts while any pointer stays down and ends, animated, when the
                // last one lifts.
                if (pointerStartY.size() == 0) {
                    resetOverScroll(true);
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                int id = ev.getPointerId(ev.getActionIndex());
                if (pointerStartY.get(id) == null) {
                    pointerStartY.put(id, ev.getY(ev.getActionIndex()));
                }
                break;

            case MotionEvent.ACTION_MOVE:

                // ACTION_MOVE reports action index 0, so only the pointer at index 0 drives the
                // drag.
                int id2 = ev.getPointerId(ev.getActionIndex());
                float y = ev.getY(ev.getActionIndex());

                if (scrollDirection == 0) {
                    float pointerDelta = y - pointerStartY.get(id2);
                    if (pointerDelta > 0) {
                        // At the top and dragging down, a top overscroll begins. The start Y moves
                        // to the current Y so the offset starts at zero.
                        if (!canScrollVertically(-1) && enabledDirections[0] && enabledDirections[1]) {
                            pointerStartY.put(id2, y);
                            scrollDirection = 1;

                            OverScrollListener overScrollListener = this.overScrollListener;
                            if (overScrollListener != null) {
                                overScrollListener.onOverScrollStart(this, scrollDirection);
                            }
                        }
                    } else if (pointerDelta < 0) {
                        if (!canScrollVertically(1) && enabledDirections[0] && enabledDirections[2]) {
                            pointerStartY.put(id2, y);
                            scrollDirection = 2;

                            OverScrollListener overScrollListener = this.overScrollListener;
                            if (overScrollListener != null) {
                                overScrollListener.onOverScrollStart(this, scrollDirection);
                            }
                        }
                    }
                } else {
                    // Resistance falls as the offset grows. With height 800 and dragFactor 0.75,
                    // the ratio is 0.75 at offset 0, 1 - 300/600 = 0.5 at offset 300, and 0 at
                    // offset 600.
                    float dragRatio = Math.min(dragFactor, 1 - Math.abs(overScrollValue / (getHeight() * dragFactor)));
                    float overScrollDelta = (y - pointerStartY.get(id2)) * dragRatio;

                    overScrollValue += overScrollDelta;

                    if ((scrollDirection == 1 && (canScrollVertically(-1) || overScrollValue < 0))) {
                        // We break overscroll, because we met an obstacle
                        resetOverScroll(false);
                    }
                    // After a break, resetOverScroll has set scrollDirection to 0, so the branches
                    // below do nothing.
                    if ((scrollDirection == 2 && (canScrollVertically(1) || overScrollValue > 0))) {
                        // We break overscroll, because we met an obstacle
                        resetOverScroll(false);
                    } else if (!(Math.abs(overScrollValue) <= maxOverScrollValue)) {
                        // NOP
                    } else if (scrollDirection != 0) {
                        // This runs only while the absolute offset is within maxOverScrollValue.
                        // Beyond that limit the view does not move and the listener hears nothing,
                        // yet overScrollValue keeps the unclamped sum. With a limit of 100, an
                        // offset of 98 plus a 5 px step holds the view at 98 while the value reads
                        // 103. Updates resume once the finger brings the value back within 100.
                        setTranslationY(overScrollValue);

                        OverScrollListener overScrollListener = this.overScrollListener;
                        if (overScrollListener != null) {
                            overScrollListener.onOverScrollChanged(this, scrollDirection, overScrollValue);
                        }
                    }
                    // Updated even when the limit skipped the update, so the next delta starts
                    // from here.
                    pointerStartY.put(id2, y);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                int id3 = ev.getPointerId(ev.getActionIndex());
                pointerStartY.remove(id3);
                if (pointerStartY.size() == 0) {
                    resetOverScroll(true);
                }
                break;
        }
        // While overscrolling, every event is consumed so the scroll view does not also scroll its
        // content.
        if (scrollDirection != 0) {
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Offset and direction are cleared first, so any later gesture starts at zero. The translation
     * returns to 0, animated over animationDuration or at once, only if onOverScrollEnd returned
     * true. Without a listener, the translation stays where it is.
     */
    public final void resetOverScroll(boolean animate) {
        if (scrollDirection != 0) {
            boolean reset = false;
            if (overScrollListener != null) {
                reset = overScrollListener.onOverScrollEnd(this, scrollDirection, animate);
            }
            overScrollValue = 0;
            scrollDirection = 0;

            if (reset) {
                if (animate) {
                    animate().translationY(0).setDuration(animationDuration).start();
                } else {
                    setTranslationY(0);
                }
            }
        }
    }

    /**
     * Sets the master switch. Turning it off drops an active overscroll immediately.
     */
    public void setOverScrollEnabled(boolean enabled) {
        enabledDirections[0] = enabled;

        if (!enabled) {
            resetOverScroll(false);
        }
    }

    @Override
    public long getAnimationDuration() {
        return animationDuration;
    }

    public float getDragFactor() {
        return dragFactor;
    }

    public float getMaxOverScrollValue() {
        return maxOverScrollValue;
    }

    public OverScrollListener getOverScrollListener() {
        return overScrollListener;
    }

    @Override
    public float getOverScrollValue() {
        return overScrollValue;
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setDragFactor(float dragFactor) {
        this.dragFactor = dragFactor;
    }

    public void setMaxOverScrollValue(float maxOverScrollValue) {
        // Only the magnitude is kept, because the limit check compares it with the absolute
        // offset.
        this.maxOverScrollValue = Math.abs(maxOverScrollValue);
    }

    @Override
    public void setOverScrollListener(OverScrollListener overScrollListener) {
        this.overScrollListener = overScrollListener;
    }
}
