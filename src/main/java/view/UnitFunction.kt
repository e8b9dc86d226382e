package view

import kotlin.jvm.internal.Lambda

/**
 * A single shared instance that returns Unit on every call.
 */
internal object UnitFunction : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = Unit
}
