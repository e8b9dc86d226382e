package fr.m6.m6replay.util;

import android.view.View;
import android.view.ViewTreeObserver;

// Notifies the listener once, on the first pre-draw pass after layout, then unregisters itself
public final class ResizePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final OnResizeListener listener;

    public ResizePreDrawListener(View view, OnResizeListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public boolean onPreDraw() {
        // Stop listening for pre-draw passes
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        // Perform the resize here since we now know our layout dimensions
        listener.onResize(view);
        // Returning true lets this pass draw. Because the listener was removed first, onResize
        // runs once per registration.
        return true;
    }
}
