package app.ads;

import ac.e_2;

import g10.m_2;

import app.function.i_2;

import s10.f0_2;

/**
 * Supplies the ad breaks at one timestamp. The lazily created document stream is only fetched when
 * get() runs.
 */
public final class AdBreakSupplier implements i_2 {
    public final AdBreakRepository owner;
    public final long timestamp;

    public AdBreakSupplier(AdBreakRepository owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final Object get() {
        AdBreakRepository repository = this.owner;
        long timestamp = this.timestamp;
        e_2.e(repository, "this$0");
        Object value = repository.docObservableLazy.getValue();
        e_2.d(value, "<get-docObservable>(...)");
        m_2 docObservable = (m_2) value;
        AdBreakMapper mapper = new AdBreakMapper(repository, timestamp);
        // Every emitted document is mapped through AdBreakMapper for this timestamp.
        return new f0_2<>(docObservable, mapper);
    }
}
