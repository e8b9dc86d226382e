package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import android.content.Context
import app.config3.ErrorMappingFunction
import app.consent2.SplashPayload
import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import app.session.SessionSource
import common.AccountMappers
import util.isMobile
import fr.m6.m6replay.feature.completeaccount.domain.usecase.IsAccountCompleteUseCase
import io.reactivex.rxjava3.core.Single

class CompleteAccountTask(
    private val context: Context,
    private val isAccountCompleteUseCase: IsAccountCompleteUseCase,
    private val userManager: SessionSource,
) : SplashTask {

    override fun execute(): Single<SplashTaskResult> =
        if (context.resources.isMobile && userManager.isConnected()) {
            isAccountCompleteUseCase()
                .map(AccountMappers.TO_COMPLETE_ACCOUNT_RESULT)
                .onErrorReturn(ErrorMappingFunction.THREE_INSTANCE)
        } else {
            Single.just(completeResult)
        }

    companion object {
        /**
         * Same payload as completeResult; only the two leading flags differ, false and false here
         * against true and true.
         */
        val defaultResult = SplashTaskResult(
            false,
            false,
            SplashPayload.BooleanValuePayload(false),
        )
        val completeResult = SplashTaskResult(
            true,
            true,
            SplashPayload.BooleanValuePayload(false),
        )
    }
}
