package app.consent2

import android.content.Context
import dsl.node
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.MediaV4InitializationTask
import fr.m6.m6replay.util.isZEnabled

/**
 * The bundle's children: with the older UI (V4), its start-up data, which reads the bundle.
 */
object MediaV4TasksBuilder : (SplashContext) -> Unit by { context: SplashContext ->
    if (!context.scope.getInstance(Context::class.java).resources.isZEnabled) {
        context.node(MediaV4InitializationTask::class.java, "mediaV4", -1, NoOpNodeInit)
    }
}
