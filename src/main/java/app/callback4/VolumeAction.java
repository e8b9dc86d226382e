package app.callback4;

public final class VolumeAction implements za.n_2.a_2 {
    public final float volume;

    public VolumeAction(float volume2) {
        this.volume = volume2;
    }

    /**
     * Forwards the stored volume unchanged; no range check is done here.
     */
    @Override
    public final void c(Object obj) {
        ((com.google.android.exoplayer2.w_2.b_2) obj).M(this.volume);
    }
}
