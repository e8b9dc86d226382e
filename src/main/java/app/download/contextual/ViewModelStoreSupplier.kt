/*
 * Function0 that returns the viewModelStore of a lazily resolved owner, typed as Any.
 */
package app.download.contextual

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(
    private val delegate: Lazy<ViewModelStoreOwner>
) : Function0<Any> by { delegate.value.viewModelStore }

