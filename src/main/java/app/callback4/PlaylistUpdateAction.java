/*
 * ListenerSet event that tells each Player.Listener about a position discontinuity through both
 * callback forms, reusing windowIndex as the reason and the two stored PositionInfo values as the
 * old and new positions.
 */
package app.callback4;

public final class PlaylistUpdateAction implements com.google.android.exoplayer2.util.ListenerSet.Event {
    /**
     * Passed to both callbacks as their int reason argument.
     */
    public final int windowIndex;
    public final com.google.android.exoplayer2.Player.PositionInfo startMetadata;
    public final com.google.android.exoplayer2.Player.PositionInfo endMetadata;

    public PlaylistUpdateAction(int windowIndex, com.google.android.exoplayer2.Player.PositionInfo startMetadata, com.google.android.exoplayer2.Player.PositionInfo endMetadata) {
        this.windowIndex = windowIndex;
        this.startMetadata = startMetadata;
        this.endMetadata = endMetadata;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.windowIndex;
        com.google.android.exoplayer2.Player.PositionInfo start = this.startMetadata;
        com.google.android.exoplayer2.Player.PositionInfo end = this.endMetadata;
        com.google.android.exoplayer2.Player.Listener listener = (com.google.android.exoplayer2.Player.Listener) obj;
        // The reason-only callback runs before the position one. The latter takes start, end, then the index,
        // which differs from the constructor's order.
        listener.onPositionDiscontinuity(i);
        listener.onPositionDiscontinuity(start, end, i);
    }
}
