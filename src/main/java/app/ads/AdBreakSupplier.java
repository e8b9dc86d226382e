/*
 * On each get call, supplies an Observable that maps every document emitted by the repository's
 * document Observable into the ad breaks at the stored timestamp, using a new AdBreakMapper.
 */
package app.ads;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Supplier;

public final class AdBreakSupplier implements Supplier {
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
        Intrinsics.checkNotNullParameter(repository, "this$0");
        // The document source is read only when get runs, not when the supplier is built.
        Object value = repository.docObservableLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-docObservable>(...)");
        Observable docObservable = (Observable) value;
        AdBreakMapper mapper = new AdBreakMapper(repository, timestamp);
        return docObservable.map(mapper);
    }
}
