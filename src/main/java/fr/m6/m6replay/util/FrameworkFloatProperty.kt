/*
 * Adapts a FloatPropertyCompat to the framework FloatProperty, forwarding every get and setValue
 * unchanged.
 */
package fr.m6.m6replay.util

import android.util.FloatProperty
import androidx.annotation.RequiresApi

/** Basic [android.util.FloatProperty] wrapping a [FloatPropertyCompat]. Native API >= 24. */
@RequiresApi(24)
class FrameworkFloatProperty(val propertyCompat: FloatPropertyCompat<Any>, name: String?) : FloatProperty<Any>(name) {
    override fun get(`object`: Any): Float {
        return propertyCompat.get(`object`)
    }

    /**
     * Writes pass straight through, so the compat property decides how the object changes.
     */
    override fun setValue(`object`: Any, value: Float) {
        propertyCompat.setValue(`object`, value)
    }
}
