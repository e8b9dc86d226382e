/*
 * Callback that receives a string result from a subscription fragment.
 */
package fr.m6.m6replay.feature.premium.presentation

interface SubscriptionCallback {
    fun onSubscriptionFragmentResult(result: String)
}
