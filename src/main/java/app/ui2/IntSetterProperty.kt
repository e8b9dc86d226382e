/*
 * Int Property base whose boxed set is final and forwards to apply, so subclasses supply apply and
 * get.
 */
package app.ui2

import android.util.Property

abstract class IntSetterProperty<T>(name: String) : Property<T, Int>(
    Int::class.java,
    name
) {
    final override fun set(target: T, value: Int) = apply(target, value)
    abstract fun apply(target: T, value: Int)
}
