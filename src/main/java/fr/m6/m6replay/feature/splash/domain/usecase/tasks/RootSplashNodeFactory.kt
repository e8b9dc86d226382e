/*
 * Produces the top-level set of splash task nodes.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

interface RootSplashNodeFactory {
    fun create(): Set<SplashTaskNode>
}
