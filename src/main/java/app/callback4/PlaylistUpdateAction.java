package app.callback4;

public final class PlaylistUpdateAction implements za.n_2.a_2 {
    public final int windowIndex;
    public final com.google.android.exoplayer2.w_2.c_2 startMetadata;
    public final com.google.android.exoplayer2.w_2.c_2 endMetadata;

    public PlaylistUpdateAction(int windowIndex2, com.google.android.exoplayer2.w_2.c_2 startMetadata2, com.google.android.exoplayer2.w_2.c_2 endMetadata2) {
        this.windowIndex = windowIndex2;
        this.startMetadata = startMetadata2;
        this.endMetadata = endMetadata2;
    }

    @Override
    public final void c(Object obj) {
        int i = this.windowIndex;
        com.google.android.exoplayer2.w_2.c_2 start = this.startMetadata;
        com.google.android.exoplayer2.w_2.c_2 end = this.endMetadata;
        com.google.android.exoplayer2.w_2.b_2 listener = (com.google.android.exoplayer2.w_2.b_2) obj;
        // s is called before D on the same listener. D takes start, end, then the window index,
        // which differs from the constructor's order.
        listener.s();
        listener.D(start, end, i);
    }
}
