/*
 * Constraint layout that sends its touch dispatch and touch interception through a
 * GestureDispatcher, which holds two optional listeners. dispatchTouchEvent and
 * onInterceptTouchEvent hand each event to the dispatcher. The superDispatchTouchEvent and
 * superOnInterceptTouchEvent methods from TouchIntercepted expose the stock ConstraintLayout
 * behaviour that those overrides replace.
 */
package fr.m6.tornado.widget.interceptor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import touch.gesture.GestureDispatcher;

public class TouchInterceptorConstraintLayout extends ConstraintLayout
        implements TouchIntercepted {

    /**
     * Holds both listeners set below; the two overrides send every event to it.
     */
    public GestureDispatcher touchInterceptor = new GestureDispatcher(this);

    public TouchInterceptorConstraintLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptorConstraintLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDispatchTouchEventListener(final OnDispatchTouchEventListener listener) {
        touchInterceptor.overlayHandler = listener;
    }

    public void setOnInterceptTouchEventListener(final OnInterceptTouchEventListener listener) {
        touchInterceptor.primaryHandler = listener;
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent ev) {
        return touchInterceptor.dispatchTap(ev);
    }

    /**
     * Calling dispatchTouchEvent here instead would loop back into the dispatcher, so this goes
     * straight to the ConstraintLayout implementation.
     */
    @Override
    public final boolean superDispatchTouchEvent(final MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent ev) {
        return touchInterceptor.dispatchDrag(ev);
    }

    /**
     * Gives direct access to the normal interception, which the override above otherwise bypasses.
     */
    @Override
    public final boolean superOnInterceptTouchEvent(final MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
