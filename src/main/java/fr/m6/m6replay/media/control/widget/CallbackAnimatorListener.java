/*
 * Relays an Animator's lifecycle to an optional ActionCallback. onStart fires on every start, and
 * onEnd fires only when the inherited canceled flag is still false. The flag is cleared at each
 * start, so a reused animator can report an end again.
 */
package fr.m6.m6replay.media.control.widget;

import android.animation.Animator;

import fr.m6.m6replay.animation.SimpleAnimatorListener;

public final class CallbackAnimatorListener extends SimpleAnimatorListener {

    public final MediaControl.ActionCallback callback;

    public CallbackAnimatorListener(MediaControl.ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        canceled = false;
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (callback != null && !canceled) {
            callback.onEnd();
        }
    }
}
