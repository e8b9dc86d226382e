package fr.m6.m6replay.media.control.widget.delegate;

import android.view.MotionEvent;
import android.view.View;

import fr.m6.m6replay.media.control.widget._$$Lambda$SoeYPVlFhPevdB8q44sFt7nZwY4;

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
            ((_$$Lambda$SoeYPVlFhPevdB8q44sFt7nZwY4) callbacks).f$0.reportUserAction();
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch.
        return false;
    }
}
