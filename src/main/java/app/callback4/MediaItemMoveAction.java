/*
 * ListenerSet event that passes the stored media item to each Player.Listener's
 * onMediaItemTransition, with position supplied as that callback's int reason argument.
 */
package app.callback4;

public final class MediaItemMoveAction implements com.google.android.exoplayer2.util.ListenerSet.Event {
    public final com.google.android.exoplayer2.MediaItem mediaItem;
    public final int position;

    public MediaItemMoveAction(com.google.android.exoplayer2.MediaItem mediaItem, int position) {
        this.mediaItem = mediaItem;
        this.position = position;
    }

    @Override
    public final void invoke(Object obj) {
        ((com.google.android.exoplayer2.Player.Listener) obj).onMediaItemTransition(this.mediaItem, this.position);
    }
}
