package app.download.contextual

import androidx.lifecycle.p0_2

/**
 * The cast is checked, so a delegate returning any other type throws ClassCastException on invoke.
 */
class ViewModelStoreOwnerSupplier(
    private val delegate: Function0<*>
) : Function0<p0_2> by { delegate() as p0_2 }
