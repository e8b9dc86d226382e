/*
 * Binds content-rating access: one ContentRatingManager per scope, built from the given ratings,
 * and ContentRatingFilter served by DefaultCanAccessRatedContentUseCase.
 */
package fr.m6.m6replay.common.inject

import app.policy.ContentRatingFilter
import app.policy.ContentRatingManager
import fr.m6.m6replay.manager.DefaultCanAccessRatedContentUseCase
import fr.m6.m6replay.model.replay.rating.ContentRating

import toothpick.Scope
import toothpick.config.Module

class ContentRatingModule(scope: Scope, ratings: Collection<ContentRating>) : Module() {
    init {
        // providesSingleton keeps the manager that the provider returns for the scope's lifetime.
        bind(ContentRatingManager::class.java)
                .toProviderInstance(ContentRatingManagerProvider(scope, ratings))
                .providesSingleton()
        bind(ContentRatingFilter::class.java).to(DefaultCanAccessRatedContentUseCase::class.java)
    }
}
