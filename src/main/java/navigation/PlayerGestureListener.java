package navigation;

import android.view.GestureDetector;
import android.view.MotionEvent;

import fr.m6.m6replay.media.MediaController;

/**
 * Gestures on the player view: a double tap toggles full screen.
 */
public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final MediaController controller;

    public PlayerGestureListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // pause() toggles full screen in the NavigationTarget contract.
        controller.pause();
        return true;
    }
}
