/*
 * Delegates each invoke to the producer lambda, calling it anew every time.
 */
package app.premium.subscribe

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerSupplier(private val producer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke() = producer()
}
