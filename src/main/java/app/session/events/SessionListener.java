package app.session.events;

/**
 * An interface that can be used to listen for session events of other components and act accordingly.
 */
public interface SessionListener {

    /**
     * Called when the number of loaded items changed.
     *
     * @param loadedCountOld count of items loaded before this update
     * @param loadedCountNew count of items loaded after this update
     * @param hasMoreOld {@code true} if the session had more items before this update, {@code false} otherwise
     * @param hasMoreNew {@code true} if the session has more items after this update, {@code false} otherwise
     */
    void onStateChanged(int loadedCountOld, int loadedCountNew, boolean hasMoreOld, boolean hasMoreNew);

    /**
     * Called each time an updated item count is known.
     *
     * @param approximateCount the reported item count
     */
    void onSessionCountChanged(int approximateCount);

}
