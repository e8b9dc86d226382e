/*
 * Receives each dispatched touch event first; returning true skips the view's default dispatch.
 */
package fr.m6.tornado.widget.interceptor;

import android.view.MotionEvent;

public interface OnDispatchTouchEventListener {
    boolean onDispatchTouchEvent(MotionEvent event);
}
