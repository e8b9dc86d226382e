package fr.m6.m6replay.feature.premium.domain.freemium.usecase

import app.data.Clock
import fr.m6.m6replay.feature.premium.data.offer.model.Offer

/**
 * Valid while the current time is inside the offer's publication window. Both ends are
 * inclusive, and a null end leaves the window open.
 */
val Offer.isValid: Boolean
    get() {
        val now = Clock.now()
        return publicationDateStart <= now && (publicationDateEnd == null || publicationDateEnd >= now)
    }

/**
 * Whether the offer's code is one of [codes].
 */
fun Offer.containsAnyCode(codes: List<String>): Boolean = code in codes
