/*
 * Builds the root set of splash task nodes inside a SplashContext over the dependency scope.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import app.consent2.AdvertisingIdTasksBuilder
import app.consent2.NoOpNodeInit
import app.consent2.SplashContext
import app.consent2.TaskNodeSource
import app.consent2.SplashTaskNode
import dsl.node
import toothpick.Scope

class DefaultRootSplashNodeFactory(private val scope: Scope) : TaskNodeSource {

    /**
     * This is a getter, so each read runs the block again on a new SplashContext and returns its
     * registeredNodes after the two node calls.
     */
    override val nodes: Set<SplashTaskNode>
        get() = SplashContext(scope).run {
            node(InstallationIdTask::class.java, "deviceId", 17, NoOpNodeInit)
            node(
                GooglePlayServicesTask::class.java, "playServicesStatusCode", 8, AdvertisingIdTasksBuilder
            )
            registeredNodes
        }
}
