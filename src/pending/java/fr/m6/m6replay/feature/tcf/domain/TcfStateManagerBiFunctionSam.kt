/*
 * Adapts a Kotlin two-argument function to RxJava's BiFunction by forwarding both arguments and
 * returning its result.
 */
package fr.m6.m6replay.feature.tcf.domain

import io.reactivex.functions.BiFunction
import kotlin.jvm.functions.Function2

internal class TcfStateManagerBiFunctionSam<T, U, R>(
    private val function: Function2<T, U, R>
) : BiFunction<T, U, R> {
    override fun apply(t: T, u: U): R = function.invoke(t, u)
}
