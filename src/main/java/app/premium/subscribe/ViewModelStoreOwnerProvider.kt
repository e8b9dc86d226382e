/*
 * Wraps a producer lambda; every invoke calls it again, and nothing is cached.
 */
package app.premium.subscribe

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(private val producer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke() = producer()
}
