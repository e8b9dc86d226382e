/*
 * Provides a setValue operator so a mutable Matrix property reference can back a delegated
 * property. Also provides a singleton that supplies new SuppliedInstance objects and casts its
 * input to an Iterable.
 */
package ui.view

import android.graphics.Matrix
import app.asset.SuppliedInstance
import app.function.ThrowingFunction
import io.reactivex.rxjava3.functions.Supplier
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty

// Setter used when a matrix property is delegated to a mutable property reference.
operator fun KMutableProperty0<Matrix?>.setValue(thisRef: Any?, property: KProperty<*>, value: Matrix?) {
    set(value)
}

object IterableCollector : Supplier<Any>, ThrowingFunction<Any?, Any?> {

    /**
     * JvmField exposes the array as a static field for Java callers.
     */
    @JvmField
    val hostSuffixes: Array<String> = arrayOf("-dsn.algolia.net", "-1.algolianet.com", "-2.algolianet.com", "-3.algolianet.com")

    override fun get(): Any = SuppliedInstance()

    /**
     * Null passes through; a non-null value that is not an Iterable throws ClassCastException.
     */
    override fun apply(input: Any?): Any? = input as Iterable<*>?
}
