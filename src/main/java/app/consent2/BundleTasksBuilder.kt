/*
 * Declares two nodes, and the chain branches here: the bundle node continues with
 * MediaV4TasksBuilder and the consent node with InterstitialTasksBuilder.
 */
package app.consent2

import dsl.node
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.BundleTask
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.DeviceConsentTask

object BundleTasksBuilder : (SplashContext) -> Unit by { context: SplashContext ->
    context.node(BundleTask::class.java, "bundle", 4, MediaV4TasksBuilder)
    context.node(DeviceConsentTask::class.java, "consent", 15, InterstitialTasksBuilder)
}
