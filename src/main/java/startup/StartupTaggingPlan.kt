package startup

import fr.m6.m6replay.feature.splash.domain.model.SplashTaskStatus

/**
 * Reports a start-up that failed, with the state of each start-up task.
 */
interface StartupTaggingPlan {
    fun reportStartupError(tasks: Map<String, SplashTaskStatus>, message: String?)
}
