/*
 * Contract shared by the end screens and the media control views: hiding, showing the end state,
 * installing end and pause callbacks, and exposing the next-media drawable. It also defines the
 * nested countdown, click and action callback types used by them.
 */
package fr.m6.m6replay.media.control.widget;

import android.graphics.drawable.Drawable;

public interface MediaControl {

    void setEndCallback(ActionCallback callback);

    void hide();

    void showEnd();

    void setPauseCallback(ActionCallback callback);

    Drawable getNextMediaDrawable();

    /**
     * A listener that wants callbacks for countdown
     */
    interface CountdownListener {
    }

    interface ClicksListener {
        default void onPlayClicked() {
        }
    }

    interface ActionCallback {

        void onStart();

        void onEnd();
    }
}
