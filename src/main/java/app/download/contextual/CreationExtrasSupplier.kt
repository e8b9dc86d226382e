package app.download.contextual

import androidx.fragment.app.q0_2
import androidx.lifecycle.g_2
import androidx.lifecycle.p0_2

class CreationExtrasSupplier(
    private val delegate: Lazy<p0_2>
) : Function0<e1.a_2> by {
    val owner = q0_2.a(delegate) as? g_2
    /**
     * Owners that are not g_2 fall back to e1.a_2.a_3.b.
     */
    owner?.defaultViewModelCreationExtras ?: e1.a_2.a_3.b
}
