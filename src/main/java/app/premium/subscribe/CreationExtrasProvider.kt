/*
 * Function object that reads the lazy owner on each call, which forces the lazy. It returns the
 * owner's default CreationExtras when the owner implements HasDefaultViewModelProviderFactory, or
 * CreationExtras.Empty otherwise.
 */
package app.premium.subscribe

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val lazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return (lazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
