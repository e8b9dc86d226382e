/*
 * Lets a RecyclerView be dragged past its top or bottom edge. Once the list cannot scroll further
 * in the finger's direction, vertical moves shift the whole view with setTranslationY instead of
 * scrolling content, with resistance growing as the offset grows. pointerStartY holds each
 * pointer's last Y, scrollDirection the active edge, and overScrollValue the signed offset,
 * positive at the top and negative at the bottom. The listener hears the start, every change and
 * the end, and its answer at the end decides whether the view springs back.
 */
package fr.m6.m6replay.widget.overscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalOverScrollRecyclerView extends RecyclerView implements OverScrollable {

    /**
     * 0 when idle, 1 while pulled down past the top, 2 while pulled up past the bottom.
     */
    public int scrollDirection;

    public float maxOverScrollValue;

    public float overScrollValue;
    public float dragFactor;

    public long animationDuration;

    /**
     * Index 0 is a master switch, index 1 allows the top edge and index 2 the bottom edge. All
     * three start true.
     */
    public boolean enabledDirections[];

    public OverScrollListener overScrollListener;

    /**
     * Maps a pointer id to its last recorded Y. During an overscroll it is rewritten on every
     * move, so each delta is measured from the previous event.
     */
    public SparseArray<Float> pointerStartY;


    public VerticalOverScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enabledDirections = new boolean[]{ true, true, true };
        // Float.MAX_VALUE leaves the offset effectively unbounded until setMaxOverScrollValue is
        // called.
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
                // Downs are recorded here as well because a child that consumes ACTION_DOWN keeps
                // it from reaching onTouchEvent. The existence check keeps the first Y when both
                // methods see the same down.
                if (pointerStartY.get(id) == null) {
                    pointerStartY.put(id, ev.getY(ev.getActionIndex()));
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                int id2 = ev.getPointerId(ev.getActionIndex());
                pointerStartY.remove(id2);
                // The overscroll ends, animated, only when the last pointer lifts, so the drag
                // continues while any finger stays down.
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

                // For ACTION_MOVE the action index is 0, so the drag follows the pointer at index
                // 0.
                int id2 = ev.getPointerId(ev.getActionIndex());
                float y = ev.getY(ev.getActionIndex());

                if (scrollDirection == 0) {
                    float pointerDelta = y - pointerStartY.get(id2);
                    if (pointerDelta > 0) {
                        // Dragging down while the list cannot scroll up starts a top overscroll.
                        // The start Y is reset to the current Y so the offset begins at zero
                        // instead of jumping by the distance already travelled.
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
                    // This ratio is the resistance. With dragFactor 0.75 and height 1000, an
                    // offset of 0 gives min(0.75, 1) = 0.75. An offset of 375 gives 1 - 375/750 =
                    // 0.5, so a 20 px move adds 10 px. At 750 the ratio reaches 0 and the view
                    // stops following.
                    float dragRatio = Math.min(dragFactor, 1 - Math.abs(overScrollValue / (getHeight() * dragFactor)));
                    float overScrollDelta = (y - pointerStartY.get(id2)) * dragRatio;

                    overScrollValue += overScrollDelta;

                    // When the list can scroll again or the offset crosses back past zero, the
                    // overscroll ends without animation and normal scrolling resumes.
                    // resetOverScroll sets scrollDirection to 0, so the else-if below then skips
                    // the translation update.
                    if ((scrollDirection == 1 && (canScrollVertically(-1) || overScrollValue < 0))) {
                        // We break overscroll, because we met an obstacle
                        resetOverScroll(false);
                    }
                    if ((scrollDirection == 2 && (canScrollVertically(1) || overScrollValue > 0))) {
                        // We break overscroll, because we met an obstacle
                        resetOverScroll(false);
                    } else if (scrollDirection != 0) {
                        // Clamps the offset to plus or minus maxOverScrollValue before moving the
                        // view and notifying the listener.
                        overScrollValue = Math.max(-maxOverScrollValue, Math.min(maxOverScrollValue, overScrollValue));
                        setTranslationY(overScrollValue);

                        OverScrollListener overScrollListener = this.overScrollListener;
                        if (overScrollListener != null) {
                            overScrollListener.onOverScrollChanged(this, scrollDirection, overScrollValue);
                        }
                    }
                    // Storing the current Y makes the next move's delta incremental.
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
        // While overscrolling, every event is consumed so RecyclerView does not also scroll its
        // content.
        if (scrollDirection != 0) {
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Offset and direction are cleared before any animation, so a new gesture starts from zero.
     * The translation returns to 0 only if onOverScrollEnd returned true. With no listener set,
     * the translation stays where it is.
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
     * Sets the master switch. Disabling it also ends any active overscroll without animation.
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
        // Stores the magnitude, so a negative argument gives the same plus-or-minus bound.
        this.maxOverScrollValue = Math.abs(maxOverScrollValue);
    }

    @Override
    public void setOverScrollListener(OverScrollListener overScrollListener) {
        this.overScrollListener = overScrollListener;
    }
}
