package loader

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Supplier
import io.reactivex.rxjava3.subjects.CompletableSubject

/**
 * Lets the readers of bundled files wait for the bundle: BundleProvider calls [load] once the
 * bundle is in place, and each Single made by [toSingle] runs its supplier only after that.
 */
class BundleLoader {
    private val loaded = CompletableSubject.create()

    fun load() {
        loaded.onComplete()
    }

    /**
     * Subscribing before the bundle is loaded waits for it; afterwards the supplier runs at once.
     */
    fun <T : Any> toSingle(supplier: Supplier<T>): Single<T> = loaded.andThen(Single.fromSupplier(supplier))
}
