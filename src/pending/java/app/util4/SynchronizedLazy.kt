/*
 * A Lazy that runs its initializer under the object's monitor until one run succeeds and caches
 * the result, checking against the UNINITIALIZED marker by identity. Serialization replaces it
 * with the computed value.
 */
package app.util4

import java.io.Serializable

class SynchronizedLazy<T>(initializer: () -> T) : Lazy<T>, Serializable {
    @JvmField
    var initializer: (() -> T)? = initializer

    @JvmField
    var storedValue: Any? = ThemeUtils.UNINITIALIZED

    override val value: T
        @Synchronized
        get() {
            // If the initializer throws, the marker stays in place and the next read tries again.
            if (storedValue === ThemeUtils.UNINITIALIZED) {
                val function = initializer!!
                storedValue = function()
                initializer = null
            }

            @Suppress("UNCHECKED_CAST")
            return storedValue as T
        }

    override fun isInitialized(): Boolean = storedValue !== ThemeUtils.UNINITIALIZED

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    private fun writeReplace(): Any = SerializedLazyValue(value)
}
