/*
 * Contract for views that can be dragged past their scroll ends and report that drag to a
 * listener.
 */
package fr.m6.m6replay.widget.overscroll;

public interface OverScrollable {

    interface OverScrollListener {
        void onOverScrollStart(OverScrollable overScrollable, int direction);
        void onOverScrollChanged(OverScrollable overScrollable, int direction, float yValue);
        /**
         * The result tells the view whether to move its translation back to zero.
         */
        boolean onOverScrollEnd(OverScrollable overScrollable, int direction,
                                boolean animate);
    }

    float getOverScrollValue();

    long getAnimationDuration();

    void setOverScrollListener(OverScrollListener overScrollListener);
}
