/*
 * Wraps an upgrade Result, unchanged, in an Event so it can serve as an androidx Function mapping
 * step.
 */
package fr.m6.m6replay.feature.premium.presentation

import androidx.arch.core.util.Function

import fr.m6.m6replay.viewmodel.Event

import kotlin.Result

class UpgradeInlinedMap<T> : Function<Result<T>, Event<Result<T>>> {

    override fun apply(purchaseResult: Result<T>): Event<Result<T>> {
        return Event(purchaseResult)
    }
}
