package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import app.consent2.AdvertisingIdTasksBuilder
import app.consent2.NoOpNodeInit
import app.consent2.SplashContext
import app.consent2.SplashNodeSource
import app.consent2.SplashTaskNode
import nodes.addNode
import toothpick.Scope

class DefaultRootSplashNodeFactory(private val scope: Scope) : SplashNodeSource {

    /**
     * Custom getter: every read creates a new SplashContext from scope and registers both nodes
     * again, returning a fresh set.
     */
    override val nodes: Set<SplashTaskNode>
        get() = SplashContext(scope).run {
            addNode(InstallationIdTask::class.java, "deviceId", 17, NoOpNodeInit.INSTANCE)
            addNode(
                GooglePlayServicesTask::class.java, "playServicesStatusCode", 8, AdvertisingIdTasksBuilder.INSTANCE
            )
            registeredNodes
        }
}
