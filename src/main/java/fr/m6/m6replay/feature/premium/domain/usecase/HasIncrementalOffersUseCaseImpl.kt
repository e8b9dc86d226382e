/*
 * Reads the has_incremental_offers boolean resource, so the answer comes from resource
 * configuration and is returned synchronously.
 */
package fr.m6.m6replay.feature.premium.domain.usecase

import android.content.Context

import fr.evradex.app.R

class HasIncrementalOffersUseCaseImpl(private val context: Context) : HasIncrementalOffersUseCase {

    override fun execute() =
        context.resources.getBoolean(R.bool.has_incremental_offers)
}
