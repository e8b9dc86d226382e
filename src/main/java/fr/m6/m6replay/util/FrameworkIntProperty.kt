/*
 * Adapts an IntPropertyCompat to the framework IntProperty, forwarding every get and setValue
 * unchanged.
 */
package fr.m6.m6replay.util

import android.util.IntProperty
import androidx.annotation.RequiresApi

/** Basic [android.util.IntProperty] wrapping a [IntPropertyCompat]. Native API >= 24. */
@RequiresApi(24)
class FrameworkIntProperty(val propertyCompat: IntPropertyCompat<Any>, name: String?) : IntProperty<Any>(name) {
    override fun get(`object`: Any): Int {
        return propertyCompat.get(`object`)
    }

    /**
     * Writes pass straight through, so the compat property decides how the object changes.
     */
    override fun setValue(`object`: Any, value: Int) {
        propertyCompat.setValue(`object`, value)
    }
}
