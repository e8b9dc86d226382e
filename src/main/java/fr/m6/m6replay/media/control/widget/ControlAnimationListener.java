package fr.m6.m6replay.media.control.widget;

import android.view.animation.Animation;

import fr.m6.m6replay.animation.SimpleAnimationListener;
import app.events.dispatch.MultiListenerCallback;

/**
 * Clears the control's countdown reference on every end. Only an uncancelled finish hides the
 * controls, and the listener must be a MultiListenerCallback.
 */
public final class ControlAnimationListener extends SimpleAnimationListener {

    public final BaseMediaControlView control;

    public ControlAnimationListener(BaseMediaControlView control) {
        this.control = control;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        BaseMediaControlView control = this.control;
        control.mCountdownAnimation = null;
        if (control.mCountdownListener != null && !isCanceled(animation)) {
            ((MultiListenerCallback) this.control.mCountdownListener).hideControls();
        }
    }
}
