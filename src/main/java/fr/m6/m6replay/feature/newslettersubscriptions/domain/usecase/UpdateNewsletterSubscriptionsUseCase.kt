package fr.m6.m6replay.feature.newslettersubscriptions.domain.usecase

import cr.NewsletterSubscriptionsRepository
import fr.m6.m6replay.feature.newslettersubscriptions.data.api.NewsletterSubscriptionsServer
import fr.m6.m6replay.common.usecase.UseCase

/**
 * Takes the same dependencies as GetNewsletterSubscriptionsUseCase but declares no body.
 */
class UpdateNewsletterSubscriptionsUseCase(
    private val server: NewsletterSubscriptionsServer,
    private val userManager: NewsletterSubscriptionsRepository
) : UseCase
