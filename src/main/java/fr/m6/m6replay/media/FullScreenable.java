package fr.m6.m6replay.media;

/**
 * Object which can be "fullscreen" (i.e rendered in a window without any decoration).
 */
public interface FullScreenable {
    /**
     * Returns whether this object is in fullscreen mode or not.
     */
    boolean isFullScreen();

    /**
     * Enter or leave fullscreen mode.
     */
    void setFullScreen(boolean fullScreen);

    /**
     * Returns true if this object can toggle its fullscreen.
     */
    boolean canToggleFullScreen();

    /**
     * Toggle this object fullcreean
     * Does nothing if {@link #canToggleFullScreen()} returns false
     */
    void toggleFullScreen();

    /**
     * Adds a listener.
     */
    void addOnFullScreenModeChangedListener(OnFullScreenModeChangedListener listener);

    /**
     * Removes a listener.
     */
    void removeOnFullScreenModeChangedListener(OnFullScreenModeChangedListener listener);

    /**
     * Observer the change of the fullscreen mode.
     */
    interface OnFullScreenModeChangedListener {
        /**
         * Called when fullscreen mode changed.
         *
         * @param fullScreen Fullscreen mode
         */
        void onFullScreenModeChanged(boolean fullScreen);
    }
}
