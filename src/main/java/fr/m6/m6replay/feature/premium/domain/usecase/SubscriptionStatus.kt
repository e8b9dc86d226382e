/*
 * Lists the states a user's subscription can be in.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

enum class SubscriptionStatus {
    UNKNOWN,
    FREETRIAL,
    CANCELED,
    SUBSCRIBER
}
