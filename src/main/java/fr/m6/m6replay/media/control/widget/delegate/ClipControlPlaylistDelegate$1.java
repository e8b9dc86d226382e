package fr.m6.m6replay.media.control.widget.delegate;

import fr.m6.m6replay.widget.PlaylistClipsIndicator;

/**
 * Item-click listener for the playlist indicator, bound to one delegate.
 */
public class ClipControlPlaylistDelegate$1 implements PlaylistClipsIndicator.ItemClickListener {
    public final ClipControlPlaylistDelegate clipControlPlaylistDelegate;

    public ClipControlPlaylistDelegate$1(ClipControlPlaylistDelegate clipControlPlaylistDelegate) {
        this.clipControlPlaylistDelegate = clipControlPlaylistDelegate;
    }

    @Override
    public void onItemClick(int position) {
    }
}
