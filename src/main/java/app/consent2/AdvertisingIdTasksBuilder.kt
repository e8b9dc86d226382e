/*
 * Declares the advertising-id node and passes ConfigTasksBuilder as its last argument, which
 * continues the builder chain.
 */
package app.consent2

import dsl.node
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.AdvertisingIdTask

object AdvertisingIdTasksBuilder : (SplashContext) -> Unit by { context: SplashContext ->
    context.node(AdvertisingIdTask::class.java, "advertisingId", 0, ConfigTasksBuilder)
}
