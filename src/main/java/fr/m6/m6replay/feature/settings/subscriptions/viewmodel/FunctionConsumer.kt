package fr.m6.m6replay.feature.settings.subscriptions.viewmodel

import io.reactivex.functions.Consumer

/**
 * An RxJava [Consumer] that uses a Kotlin function as lambda.
 */
class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    /**
     * Adapts the Kotlin lambda for RxJava. Exceptions it throws propagate to the stream.
     */
    override fun accept(value: T) = function(value)
}
