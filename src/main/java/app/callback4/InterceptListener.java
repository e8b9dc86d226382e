package app.callback4;

import fr.m6.tornado.widget.interceptor.OnInterceptTouchEventListener;

/**
 * The intercept listener of the player's root view. It holds no state, so one instance serves
 * every player. GestureDispatcher never asks it, so interception stays the view's default.
 */
public final class InterceptListener implements OnInterceptTouchEventListener {
    public static final InterceptListener INSTANCE = new InterceptListener();
}
