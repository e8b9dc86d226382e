package app.player.view2;

import app.player.ads.QueueController;

/**
 * Implemented by the player views and controls that follow the QueueController now playing; it is
 * handed over each time it changes.
 */
public interface ItemAware {
    void setItem(QueueController item);
}
