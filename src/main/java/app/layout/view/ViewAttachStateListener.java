/*
 * Forwards a view's attach and detach callbacks, unchanged, to the BaseTouchControl given at
 * construction, so that control can react when its views enter or leave a window.
 */
package app.layout.view;

import android.view.View;

import fr.m6.m6replay.media.control.widget.BaseTouchControl;

public final class ViewAttachStateListener implements View.OnAttachStateChangeListener {
    public final BaseTouchControl widget;

    public ViewAttachStateListener(BaseTouchControl baseTouchControl) {
        this.widget = baseTouchControl;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.widget.onViewAttachedToWindow(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        this.widget.onViewDetachedFromWindow(view);
    }
}
