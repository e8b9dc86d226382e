/*
 * Splash callbacks: task statuses with a source, a message title, and finish with an error flag.
 */
package app.events

import fr.m6.m6replay.feature.splash.domain.model.SplashTaskStatus

interface SplashCallback {
    fun onSplashTasks(tasks: Map<String, SplashTaskStatus>, source: String)
    fun onSplashMessage(title: String)
    fun onSplashFinished(error: Boolean)
}
