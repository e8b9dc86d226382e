/*
 * Implemented by a view so the helper can reach its superclass touch methods.
 */
package fr.m6.tornado.widget.interceptor;

import android.view.MotionEvent;

public interface TouchIntercepted {
    boolean superDispatchTouchEvent(MotionEvent event);

    boolean superOnInterceptTouchEvent(MotionEvent ev);
}
