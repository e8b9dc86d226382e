/*
 * Returns the viewModelStore of the lazy owner, forcing the lazy once and reusing that same owner
 * afterward.
 */
package app.premium.subscribe

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(private val lazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke() = lazy.value.viewModelStore
}
