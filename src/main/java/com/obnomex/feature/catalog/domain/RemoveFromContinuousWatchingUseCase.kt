/*
 * Bundles what a continuous-watching removal needs; server, side-effect supplier and
 * authentication strategy are public because ContextualRemoveContentViewModel makes the request
 * and emits the side effect itself.
 */
package com.obnomex.feature.catalog.domain

import tagging.ContinuousWatchingTaggingPlan
import com.obnomex.feature.catalog.data.api.ContinuousWatchingServer
import app.authentication.model.AuthenticationStrategy
import sideeffect.LayoutSideEffectSupplier

class RemoveFromContinuousWatchingUseCase(
    val server: ContinuousWatchingServer,
    private val continuousWatchingTaggingPlan : ContinuousWatchingTaggingPlan,
    val layoutSideEffectSupplier: LayoutSideEffectSupplier,
    // The signed-in user, whose list the removal is for.
    val authenticationStrategy: AuthenticationStrategy
)
