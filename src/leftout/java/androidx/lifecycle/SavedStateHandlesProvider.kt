package androidx.lifecycle

import android.os.Bundle
import x1.b_2

/**
 * Saves the state of every handle kept in [e0_2] and restores the bundle
 * registered under [SAVED_STATE_KEY].
 */
internal class SavedStateHandlesProvider(
    private val savedStateRegistry: b_2,
    viewModelStoreOwner: ViewModelStoreOwner
) : b_2.b_3 {

    private val d by lazy { viewModelStoreOwner.c() }

    private var b = false

    private var c: Bundle? = null

    override fun a(): Bundle {
        val res = Bundle()
        this.c?.let {
            res.putAll(it)
        }
        val set = this.d.d.entries
        for ((key, value) in set) {
            val savedState = value.e.a()
            // States equal to Bundle.EMPTY are left out, so any restored entry under the same key
            // survives.
            if (savedState != Bundle.EMPTY) {
                res.putBundle(key, savedState)
            }
        }
        // Lets the next b() read the registry again.
        this.b = false
        return res
    }

    fun b() {
        // Restores only once until a() runs.
        if (this.b) {
            return
        }
        this.c = this.savedStateRegistry.a(SAVED_STATE_KEY)
        this.b = true
        // Creates the view model holding the handles
        this.d
    }

    companion object {
        private const val SAVED_STATE_KEY = "androidx.lifecycle.internal.SavedStateHandlesProvider"
    }
}
