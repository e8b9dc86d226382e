/*
 * Adapts android.util.Property to Int values so that subclasses only implement setValue; @Keep
 * preserves the class through code shrinking.
 */
package fr.m6.m6replay.util

import android.util.Property

import androidx.annotation.Keep

@Keep
abstract class IntPropertyCompat<T>(name: String) : Property<T, Int>(Int::class.java, name) {

    abstract fun setValue(obj: T, value: Int)

    override fun set(obj: T, value: Int) = setValue(obj, value)
}
