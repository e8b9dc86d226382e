package app.callback4;

public final class MediaItemMoveAction implements za.n_2.a_2 {
    public final com.google.android.exoplayer2.q_2 mediaItem;
    public final int position;

    public MediaItemMoveAction(com.google.android.exoplayer2.q_2 mediaItem2, int position2) {
        this.mediaItem = mediaItem2;
        this.position = position2;
    }

    /**
     * The item and position are passed as given; neither is checked here.
     */
    @Override
    public final void c(Object obj) {
        ((com.google.android.exoplayer2.w_2.b_2) obj).d0(this.mediaItem, this.position);
    }
}
