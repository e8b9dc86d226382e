package app.callback4;

public final class IntPairAction implements za.n_2.a_2 {
    public final int first;
    public final int second;

    public IntPairAction(int first2, int second2) {
        this.first = first2;
        this.second = second2;
    }

    /**
     * First and second are passed to i0 in constructor order, so swapping the arguments swaps
     * them.
     */
    @Override
    public final void c(Object obj) {
        ((com.google.android.exoplayer2.w_2.b_2) obj).i0(this.first, this.second);
    }
}
