/*
 * Declares the time node and continues the builder chain with BundleTasksBuilder.
 */
package app.consent2

import dsl.node
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.TimeTask

object TimeTasksBuilder : (SplashContext) -> Unit by { context: SplashContext ->
    context.node(TimeTask::class.java, "time", 7, BundleTasksBuilder)
}
