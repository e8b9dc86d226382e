package app.callback4;

public final class IntPairAction implements com.google.android.exoplayer2.util.ListenerSet.Event {
    public final int first;
    public final int second;

    public IntPairAction(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /**
     * First and second are passed to onSurfaceSizeChanged in constructor order, so swapping the arguments swaps
     * them.
     */
    @Override
    public final void invoke(Object obj) {
        ((com.google.android.exoplayer2.Player.Listener) obj).onSurfaceSizeChanged(this.first, this.second);
    }
}
