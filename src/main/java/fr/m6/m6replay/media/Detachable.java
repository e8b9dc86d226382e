package fr.m6.m6replay.media;

import java.util.Set;

/**
 * Object which can be "detached" (i.e rendered in a pip, audio mode, etc.).
 */
public interface Detachable {
    /**
     * Returns whether this object is detached or not.
     */
    boolean isDetached();

    /**
     * Detaches or attaches this object.
     */
    void setDetached(boolean detached);

    /**
     * Live set of listeners notified through onDetachedModeChanged whenever the detached mode
     * changes; being a Set, adding an equal listener twice keeps a single entry.
     */
    Set<OnDetachedModeChangedListener> getOnDetachedModeChangedListeners();

    /**
     * Adds a listener.
     */
    void addOnDetachedModeChangedListener(OnDetachedModeChangedListener listener);

    /**
     * Removes a listener.
     */
    void removeOnDetachedModeChangedListener(OnDetachedModeChangedListener listener);


    /**
     * Observer the change of the detached mode.
     */
    interface OnDetachedModeChangedListener {
        /**
         * Called when detached mode changed.
         *
         * @param detached Detached mode
         */
        void onDetachedModeChanged(boolean detached);
    }
}
