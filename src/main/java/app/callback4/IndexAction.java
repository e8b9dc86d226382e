package app.callback4;

public final class IndexAction implements za.n_2.a_2 {
    public final PlaylistHolder holder;
    public final int index;


    public IndexAction(PlaylistHolder holder2, int index2) {
        this.holder = holder2;
        this.index = index2;
    }


    /**
     * Only the stored index reaches the listener, through Y.
     */
    @Override
    public final void c(Object obj) {
        PlaylistHolder holder2 = this.holder;
        int index2 = this.index;
        com.google.android.exoplayer2.w_2.b_2 listener = (com.google.android.exoplayer2.w_2.b_2) obj;
        com.google.android.exoplayer2.d0_2 timeline = holder2.timeline;

        listener.Y(index2);
    }
}
