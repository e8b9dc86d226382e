package app.live;

import android.view.View;

/**
 * Shows or hides the system bars through the player's container. The bars stay shown while
 * wasVisible is set, that is unless the player is attached in fullscreen; then the view goes
 * immersive and the bars come back on a swipe from the edge.
 */
public final class SystemUiController {
    public final View view;
    // The bars are shown when the player starts, so nothing changes until it goes fullscreen.
    public boolean wasVisible = true;

    public SystemUiController(View view) {
        this.view = view;
    }

    /** Applies wasVisible to the system bars; the caller sets wasVisible first. */
    public void toggleImmersive() {
        if (wasVisible) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
