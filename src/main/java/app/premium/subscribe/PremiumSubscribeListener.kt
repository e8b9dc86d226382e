/*
 * Internal listener contract with one callback, onSubscriptionConfirmed, which takes no arguments.
 */
package app.premium.subscribe

internal interface PremiumSubscribeListener {
    fun onSubscriptionConfirmed()
}
