/*
 * Forwards a view's attach and detach events to a control. Attaching rearms its hide timer if the
 * control is visible, and detaching cancels its pending hide.
 */
package fr.m6.m6replay.media.control.widget;

import android.view.View;

public class ControlAttachStateListener implements View.OnAttachStateChangeListener {

    private final AbstractControl control;

    public ControlAttachStateListener(AbstractControl control) {
        this.control = control;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        control.onViewAttachedToWindow(v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        control.cancelScheduleHideControl();
    }

}
