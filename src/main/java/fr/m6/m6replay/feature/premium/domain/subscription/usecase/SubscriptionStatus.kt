/*
 * States a user's subscription can be in, as emitted by UserSubscriptionStatusUseCase.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase

enum class SubscriptionStatus { UNKNOWN, FREETRIAL, CANCELED, SUBSCRIBER }
