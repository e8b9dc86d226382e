package app.download.contextual

import androidx.fragment.app.q0_2
import androidx.lifecycle.p0_2

/**
 * viewModelStore is fetched on every invoke and is not cached here.
 */
class ViewModelStoreSupplier(
    private val delegate: Lazy<p0_2>
) : Function0<Any> by { q0_2.a(delegate).viewModelStore }
