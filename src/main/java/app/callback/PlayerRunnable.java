package app.callback;

import fr.m6.m6replay.media.MediaController;

/**
 * Work posted to the player's handler. kind says which: 10 starts the controller's queue.
 */
public final class PlayerRunnable implements Runnable {
    public final MediaController controller;
    public final int kind;

    public PlayerRunnable(MediaController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The queue may have been dropped between the post and this run.
        if (kind == 10 && controller.queue != null) {
            controller.queue.start();
        }
    }
}
