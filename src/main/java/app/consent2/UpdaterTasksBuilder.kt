/*
 * Declares two nodes: the updater node ends with NoOpNodeInit, while the geoloc node continues the
 * chain through TimeTasksBuilder.
 */
package app.consent2

import dsl.node
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.GeolocTask
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.UpdaterTask

object UpdaterTasksBuilder : (SplashContext) -> Unit by { context: SplashContext ->
    context.node(UpdaterTask::class.java, "updater", -1, NoOpNodeInit)
    context.node(GeolocTask::class.java, "geoloc", 6, TimeTasksBuilder)
}
