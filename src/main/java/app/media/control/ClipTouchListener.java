/*
 * Touch listener that tells the owning controller's clip control the clip was touched, without
 * consuming the touch.
 */
package app.media.control;

import android.view.MotionEvent;
import android.view.View;

import app.callback4.CallbackDispatcher;

import fr.m6.m6replay.media.control.widget.LegacyTouchClipControl;
import fr.m6.m6replay.media.control.widget.MediaControl;

public final class ClipTouchListener implements View.OnTouchListener {
    public final PlaylistClipsController owner;

    public ClipTouchListener(PlaylistClipsController playlistClipsController) {
        this.owner = playlistClipsController;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // With no clip control set, nothing is notified; otherwise its target is cast to
        // LegacyTouchClipControl.
        CallbackDispatcher mediaControl = this.owner.clipControl;
        if (mediaControl != null) {
            ((LegacyTouchClipControl) mediaControl.target).onClipTouched();
        }
        // Returning false leaves the event unhandled, so the view's own touch handling still runs.
        return false;
    }
}
