/*
 * Adapts any Function0 by casting each result to ViewModelStoreOwner; a result of another type
 * throws ClassCastException.
 */
package app.download.contextual

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerSupplier(
    private val delegate: Function0<*>
) : Function0<ViewModelStoreOwner> by { delegate() as ViewModelStoreOwner }
