package app.player.view2;

/**
 * A player host that reports state changes through the single listener set here.
 */
public interface PlayerEventsSource extends PlayerHost {

    /**
     * Sets the listener to be notified about player state changes.
     * @param listener the listener
     */
    void setOnStateChangedListener(StateListener listener);

    /**
     * A listener interface for tracking player state changes.
     */
    @FunctionalInterface
    interface StateListener {

        /**
         * Called when a state property of this player changed.
         */
        void onStateChanged();

    }

}
