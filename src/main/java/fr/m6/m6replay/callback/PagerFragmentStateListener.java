package fr.m6.m6replay.callback;

/**
 * Listener notified when the state of a pager fragment changes.
 */
public interface PagerFragmentStateListener {

    /**
     * Called when the fragment state changes.
     * @param receiverState The new fragment state
     */
    void onPagerFragmentStateChanged(int receiverState);
}
