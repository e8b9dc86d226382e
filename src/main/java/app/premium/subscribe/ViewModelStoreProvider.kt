/*
 * Returns the lazy owner's viewModelStore; the first call forces the lazy, and later calls reuse
 * that owner.
 */
package app.premium.subscribe

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke() = lazy.value.viewModelStore
}
