package fr.m6.m6replay.media.control.widget.delegate;

import android.view.MotionEvent;
import android.view.View;


public class ClipControlPlaylistDelegate$2 implements View.OnTouchListener {
    public final ClipControlPlaylistDelegate clipControlPlaylistDelegate;

    public ClipControlPlaylistDelegate$2(ClipControlPlaylistDelegate clipControlPlaylistDelegate) {
        this.clipControlPlaylistDelegate = clipControlPlaylistDelegate;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch reports a user action when callbacks are set.
        PlaylistDelegate.Callbacks callbacks = clipControlPlaylistDelegate.mCallbacks;
        if (callbacks != null) {
            callbacks.onUserAction();
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch.
        return false;
    }
}
