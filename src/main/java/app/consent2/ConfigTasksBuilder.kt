/*
 * Declares the remote-config node and continues the builder chain with UpdaterTasksBuilder.
 */
package app.consent2

import dsl.node
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.ConfigTask

object ConfigTasksBuilder : (SplashContext) -> Unit by { context: SplashContext ->
    context.node(ConfigTask::class.java, "remoteConfig", 1, UpdaterTasksBuilder)
}
