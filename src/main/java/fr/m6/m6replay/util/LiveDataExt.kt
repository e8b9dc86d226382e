package fr.m6.m6replay.util

import androidx.lifecycle.LiveData

/**
 * Observes this LiveData without a lifecycle until its first value: [observer] gets that value
 * only, then the observation stops.
 */
@Suppress("UNCHECKED_CAST")
fun <T> LiveData<T>.observeOnce(observer: (T) -> Unit) {
    (this as LiveData<Any?>).observeForever(ObserveOnceObserver(this, observer as (Any?) -> Unit))
}
