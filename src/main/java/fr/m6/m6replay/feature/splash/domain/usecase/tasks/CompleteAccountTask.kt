/*
 * Decides at startup whether the signed-in user must complete their account. Only a mobile device
 * with a logged-in user queries IsAccountCompleteUseCase; any other case succeeds at once with
 * completeResult.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import android.content.Context
import app.config3.ErrorMappingFunction
import app.consent2.SplashPayload
import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import app.session.SessionSource
import util.isMobile
import fr.m6.m6replay.feature.completeaccount.domain.usecase.IsAccountCompleteUseCase
import io.reactivex.rxjava3.core.Single

class CompleteAccountTask(
    private val context: Context,
    private val isAccountCompleteUseCase: IsAccountCompleteUseCase,
    private val userManager: SessionSource,
) : SplashTask {

    override fun execute(): Single<SplashTaskResult> =
        if (context.resources.isMobile && userManager.isLoggedIn()) {
            // A complete account yields completeResult unchanged. An error from the use case is
            // turned into a result by ErrorMappingFunction.THREE_INSTANCE instead of failing the
            // task.
            isAccountCompleteUseCase.execute()
                // An account to complete is no failure: the task succeeds and asks for the step.
                .map { complete -> if (complete) completeResult else completeResult.copy(payload = SplashPayload.BooleanValuePayload(true)) }
                .onErrorReturn { ErrorMappingFunction.THREE_INSTANCE.apply(it) as SplashTaskResult }
        } else {
            Single.just(completeResult)
        }

    /**
     * defaultResult differs from completeResult only in its two leading flags, false instead of
     * true. Both carry a false payload, so only an incomplete account produces a true payload.
     */
    companion object {
        @JvmField
        val defaultResult = SplashTaskResult(
            false,
            false,
            SplashPayload.BooleanValuePayload(false),
        )
        @JvmField
        val completeResult = SplashTaskResult(
            true,
            true,
            SplashPayload.BooleanValuePayload(false),
        )
    }
}
