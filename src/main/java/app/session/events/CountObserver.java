package app.session.events;

/**
 * Receives item count updates.
 */
public interface CountObserver {

    /**
     * Called with an updated item count.
     *
     * @param itemCount the new item count
     */
    void onCountChanged(int itemCount);

}
