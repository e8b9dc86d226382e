/*
 * Function0 that yields the CreationExtras of a lazily resolved ViewModelStoreOwner. The class
 * delegates to a lambda that captures the constructor's Lazy, so each invoke reads delegate.value,
 * which resolves the owner on the first call only. The owner's current default extras are then
 * returned.
 */
package app.download.contextual

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(
    private val delegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> by {
    val owner = delegate.value as? HasDefaultViewModelProviderFactory
    /**
     * Owners that are not HasDefaultViewModelProviderFactory fall back to CreationExtras.Empty.
     */
    owner?.defaultViewModelCreationExtras ?: CreationExtras.Empty

}
