/*
 * Exposes a FloatSetterProperty as an android.util.FloatProperty: reads go to its get and
 * primitive writes go to its apply.
 */
package app.ui2

import android.util.FloatProperty

class FloatPropertyAdapter(val delegate: FloatSetterProperty<Any?>, name: String) :
    FloatProperty<Any?>(name) {
    override fun get(target: Any?): Float? = delegate[target]
    override fun setValue(target: Any?, value: Float) = delegate.apply(target, value)
}
