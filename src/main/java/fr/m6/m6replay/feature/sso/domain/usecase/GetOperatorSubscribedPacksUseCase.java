/*
 * Holds a SubscriptionRepository2, given at construction, in a public final field; it has no other
 * state or methods.
 */
package fr.m6.m6replay.feature.sso.domain.usecase;

import subscription.SubscriptionRepository2;

public class GetOperatorSubscribedPacksUseCase {

    public final SubscriptionRepository2 repository;

    public GetOperatorSubscribedPacksUseCase(SubscriptionRepository2 repository) {
        this.repository = repository;
    }
}
