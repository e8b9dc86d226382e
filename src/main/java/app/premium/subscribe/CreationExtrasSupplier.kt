/*
 * Each call forces the lazy owner and returns its default CreationExtras when it implements
 * HasDefaultViewModelProviderFactory; any other owner yields CreationExtras.Empty.
 */
package app.premium.subscribe

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(private val lazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty

    }
}
