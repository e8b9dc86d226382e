package fr.m6.m6replay.media;

import android.view.ViewGroup;

/**
 * Registry of the media player views.
 */
public interface MediaPlayerViews {
    /**
     * Container of the side view shown at the right of the player.
     */
    ViewGroup getRightSideViewGroup();

    /**
     * Container of the side view shown below the player.
     */
    ViewGroup getBottomSideViewGroup();

    /**
     * When aligned, the player view group ends where the side views begin instead of spanning
     * the whole player.
     */
    void setPlayerViewGroupAlignedWithSideViews(boolean aligned);
}
