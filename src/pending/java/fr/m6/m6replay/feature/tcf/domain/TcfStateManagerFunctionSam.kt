/*
 * Adapts a Kotlin one-argument function to RxJava's Function by forwarding the argument and
 * returning its result.
 */
package fr.m6.m6replay.feature.tcf.domain

import io.reactivex.functions.Function
import kotlin.jvm.functions.Function1

internal class TcfStateManagerFunctionSam<T, R>(
    private val function: Function1<T, R>
) : Function<T, R> {
    override fun apply(t: T): R = function.invoke(t)
}
