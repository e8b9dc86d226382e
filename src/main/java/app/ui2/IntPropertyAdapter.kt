/*
 * Exposes an IntSetterProperty as an android.util.IntProperty: reads go to its get and primitive
 * writes go to its apply.
 */
package app.ui2

import android.util.IntProperty

class IntPropertyAdapter(val delegate: IntSetterProperty<Any?>, name: String) : IntProperty<Any?>(
    name
) {
    override fun get(target: Any?): Int? = delegate[target]
    override fun setValue(target: Any?, value: Int) = delegate.apply(target, value)
}
