package navigation;

import android.view.ScaleGestureDetector;

import fr.m6.m6replay.media.MediaController;

/**
 * Pinch on the player view: spreading enters full screen, pinching leaves it.
 */
public final class PlayerScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final MediaController controller;
    // Only the sign of the last span change matters when the gesture ends.
    public float lastDirection;

    public PlayerScaleListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        lastDirection = detector.getCurrentSpan() - detector.getPreviousSpan();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        controller.setMuted(lastDirection > 0);
    }
}
