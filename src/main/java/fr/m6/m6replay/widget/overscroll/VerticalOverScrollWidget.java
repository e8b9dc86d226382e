/*
 * Contract for a widget that over-scrolls vertically: it exposes its animation duration and
 * current over-scroll value, and reports over-scroll start, progress and stop to the listener
 * given through setOverScrollListener.
 */
package fr.m6.m6replay.widget.overscroll;

public interface VerticalOverScrollWidget {
    long getAnimationDuration();

    float getOverScrollValue();

    interface OverScrollListener {
        void onOverScrolled(VerticalOverScrollWidget verticalOverScrollWidget, int firstVisibleItem, float overScrollValue);

        void onOverScrollStarted(VerticalOverScrollWidget verticalOverScrollWidget, int firstVisibleItem);

        boolean onOverScrollStopped(VerticalOverScrollWidget verticalOverScrollWidget, int firstVisibleItem, boolean autoHide);
    }

    void setOverScrollListener(OverScrollListener overScrollListener);
}
