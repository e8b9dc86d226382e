package fr.m6.m6replay.media.control.widget.delegate;

import fr.m6.m6replay.media.control.PlayerControl;

/**
 * Player control that also declares Callbacks for user actions.
 */
public interface PlaylistDelegate extends PlayerControl {

    /**
     * Callbacks invoked when an user action occurs
     */
    interface Callbacks {
        void onUserAction();
    }
}
