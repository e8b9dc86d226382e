package com.sollevia.common.widget;

import android.view.MotionEvent;

/**
 * The listeners of the scroll views that report their scrolling (ObservableScrollView,
 * ObservableNestedScrollView).
 */
public interface ObservableScrollableWidget {

    interface OnScrollChangedListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    interface OnOverScrolledListener {
        void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    }

    interface OnInterceptTouchEventListener {
        /**
         * Asked only when the scroll view does not intercept the event itself; true intercepts it.
         */
        boolean onInterceptTouchEvent(MotionEvent event);
    }
}
