package common

import app.consent2.SplashTaskResult
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.MandatorilyExplicitIxviZoTask
import io.reactivex.rxjava3.functions.Function

/**
 * An error while reading the account's consents fails the task with its default result, which
 * asks nothing.
 */
object AccountMappers {
    @JvmField
    val TO_TASK_RESULT = Function<Throwable, SplashTaskResult> { MandatorilyExplicitIxviZoTask.defaultResult }
}
