/*
 * Routes every touch dispatch and intercept call of this RelativeLayout through a
 * GestureDispatcher that is built around the view itself. Both listeners are stored on that
 * dispatcher rather than on the layout. The two super* methods let the dispatcher reach the stock
 * RelativeLayout handling without re-entering the overridden methods.
 */
package fr.m6.m6replay.widget.interceptor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import fr.m6.tornado.widget.interceptor.OnDispatchTouchEventListener;
import fr.m6.tornado.widget.interceptor.OnInterceptTouchEventListener;
import fr.m6.tornado.widget.interceptor.TouchIntercepted;

import touch.gesture.GestureDispatcher;

public class TouchInterceptorRelativeLayout extends RelativeLayout implements TouchIntercepted {

    /* IMPLEMENTATION */
    public GestureDispatcher touchInterceptor;

    /* CONSTRUCTORS */
    public TouchInterceptorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // On assigne automatiquement l'implémentation du TouchInterceptor
        touchInterceptor = new GestureDispatcher(this);
    }

    /**
     * Replaces the dispatcher's overlayHandler. A later call overwrites the earlier listener,
     * because only one is held.
     */
    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener onDispatchTouchEventListener) {
        touchInterceptor.overlayHandler = onDispatchTouchEventListener;
    }

    public void setOnInterceptTouchEventListener(OnInterceptTouchEventListener onInterceptTouchEventListener) {
        touchInterceptor.primaryHandler = onInterceptTouchEventListener;
    }

    /**
     * Final, so subclasses cannot bypass the dispatcher. The parent receives whatever dispatchTap
     * returns.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Appel de la bonne méthode suivant l'implémentation du TouchInterceptor
        return touchInterceptor.dispatchTap(ev);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Appel de la bonne méthode suivant l'implémentation du TouchInterceptor
        return touchInterceptor.dispatchDrag(ev);
    }

    /**
     * Calls RelativeLayout's own dispatch directly. Going through dispatchTouchEvent here would
     * loop straight back into dispatchTap.
     */
    @Override
    public final boolean superDispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final boolean superOnInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
