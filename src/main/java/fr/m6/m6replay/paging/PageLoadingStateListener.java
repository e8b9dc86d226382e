package fr.m6.m6replay.paging;

/**
 * Listener interface for page loading state change.
 */
public interface PageLoadingStateListener {
    /**
     * Invoked when state changes
     * @param state current state
     */
    public void onPageLoadingStateChanged(int state);
}
