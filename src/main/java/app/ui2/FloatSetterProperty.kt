/*
 * Float Property base whose boxed set is final and forwards to apply, so subclasses supply apply
 * and get.
 */
package app.ui2

import android.util.Property

abstract class FloatSetterProperty<T>(name: String) : Property<T, Float>(
    Float::class.java, name
) {
    final override fun set(target: T, value: Float) = apply(target, value)
    abstract fun apply(target: T, value: Float)
}
