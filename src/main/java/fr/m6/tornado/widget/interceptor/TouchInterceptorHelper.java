/*
 * Lets a view route its touch handling through a helper. The view implements TouchIntercepted to
 * expose its superclass methods, and its overrides call this helper. dispatchTouchEvent asks the
 * dispatch listener first and falls back to the superclass only when the listener is absent or
 * returns false. onInterceptTouchEvent passes the event to the superclass and returns its answer.
 */
package fr.m6.tornado.widget.interceptor;

import android.view.MotionEvent;

public class TouchInterceptorHelper {
    public TouchIntercepted mTouchIntercepted;

    public OnInterceptTouchEventListener mOnInterceptTouchEventListener;
    public OnDispatchTouchEventListener mOnDispatchTouchEventListener;

    public TouchInterceptorHelper(TouchIntercepted touchIntercepted) {
        mTouchIntercepted = touchIntercepted;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // Dispatch
        boolean handled = false;
        if (mOnDispatchTouchEventListener != null) {
            handled = mOnDispatchTouchEventListener.onDispatchTouchEvent(event);
        }

        if (!handled) {
            handled = mTouchIntercepted.superDispatchTouchEvent(event);
        }

        return handled;
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercept
        boolean intercepted = false;

        if (!intercepted) {
            intercepted = mTouchIntercepted.superOnInterceptTouchEvent(event);
        }

        return intercepted;
    }
}
