/*
 * Adapts android.util.Property to Float values so that subclasses only implement setValue; @Keep
 * preserves the class through code shrinking.
 */
package fr.m6.m6replay.util

import android.util.Property

import androidx.annotation.Keep

@Keep
abstract class FloatPropertyCompat<T>(name: String) : Property<T, Float>(Float::class.java, name) {

    abstract fun setValue(obj: T, value: Float)

    override fun set(obj: T, value: Float) = setValue(obj, value)
}
