package fr.m6.m6replay.widget.interceptor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import touch.gesture.GestureDispatcher;

import touchinterceptor.DispatchTouchListener;
import touchinterceptor.InterceptTouchListener;
import touchinterceptor.TouchInterceptor;

/**
 * Routes this layout's touch dispatch and intercept calls through a GestureDispatcher, while still
 * exposing the stock RelativeLayout behaviour through the super* methods.
 */
public class TouchInterceptorRelativeLayout extends RelativeLayout implements TouchInterceptor {

    /* IMPLEMENTATION */
    public GestureDispatcher touchInterceptor;

    /* CONSTRUCTORS */
    public TouchInterceptorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // On assigne automatiquement l'implémentation du TouchInterceptor
        touchInterceptor = new GestureDispatcher(this);
    }

    public void setOnDispatchTouchEventListener(DispatchTouchListener onDispatchTouchEventListener) {
        // The listeners are stored on the dispatcher, not on the view, so they only take effect
        // through dispatchTap and dispatchDrag.
        touchInterceptor.primaryHandler = onDispatchTouchEventListener;
    }

    public void setOnInterceptTouchEventListener(InterceptTouchListener onInterceptTouchEventListener) {
        touchInterceptor.overlayHandler = onInterceptTouchEventListener;
    }

    /**
     * Final so that a subclass cannot skip the dispatcher by overriding the dispatch itself.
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
     * The dispatcher gets the default handling through this method. Calling dispatchTouchEvent
     * from the dispatcher would loop back into dispatchTap.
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
