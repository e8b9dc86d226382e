/*
 * Touch listener that drags the overlay player. A down event records the finger's raw screen
 * coordinates and the overlay's current screen position. Each move then places the overlay at that
 * position plus the finger's travel, and an up event clears the record. A move that comes before a
 * down, or before the overlay is laid out, only reports host.playerViews.handled.
 */
package fr.m6.m6replay.media;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import app.overlay.ActivityOverlayController;
import app.overlay.OverlayController;

/**
 * A simple touch listener to be attached to the player view to allow dragging the player.
 */
public final class DragTouchListener implements View.OnTouchListener {

    public final MediaController host;

    public float startRawX;
    public float startRawY;
    /**
     * Null outside a gesture; the move branch uses it to tell whether a drag is in progress.
     */
    public Point startPoint;

    public DragTouchListener(MediaController host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                startRawX = event.getRawX();
                startRawY = event.getRawY();
                startPoint = ((OverlayController) host.overlay).computeScreenPosition();
                return true;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                startRawX = 0;
                startRawY = 0;
                startPoint = null;
                return true;

            case MotionEvent.ACTION_MOVE:
                if (((OverlayController) host.overlay).laidOut && startPoint != null) {
                    // Example: a start point of (100, 200), a down at raw (50, 60) and a move to
                    // raw (80, 40) give a position of (130, 180). The float delta is truncated
                    // toward zero.
                    int xMove = startPoint.x + (int) (event.getRawX() - startRawX);
                    int yMove = startPoint.y + (int) (event.getRawY() - startRawY);
                    ((ActivityOverlayController) host.overlay).setPosition(xMove, yMove);
                    return true;
                }
                // Consume the event only if the player is draggable.
                return host.playerViews.handled;

            default:
                // Consume the event only if the player is draggable.
                return host.playerViews.handled;
        }
    }

}
