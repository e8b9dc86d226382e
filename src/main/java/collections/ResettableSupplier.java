package collections;

import io.reactivex.rxjava3.core.FlowableSubscriber;

/**
 * Adds a single query, isReady, to FlowableSubscriber; nothing else declared.
 */
public interface ResettableSupplier<T> extends FlowableSubscriber<T> {
    boolean isReady();
}
