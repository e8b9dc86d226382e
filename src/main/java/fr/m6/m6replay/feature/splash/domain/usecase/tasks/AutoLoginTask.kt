package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import app.dispatch2.MultiTypeCallback
import app.functions2.SwitchingFunction
import app.session.SessionSource
import events.AdEventListener
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class AutoLoginTask(@JvmField val userManager: SessionSource, @JvmField val taggingPlan: AdEventListener) :
        SplashTask {

    // The two steps are untyped shared functions, so they are cast to the types this chain uses.
    @Suppress("UNCHECKED_CAST")
    override fun execute(): Single<SplashTaskResult> {
        // The session's status says whether to log in again (a session or a stored account
        // without its account loaded). An error from auto-login or the follow-up step is
        // converted into a result by the error callback rather than propagated.
        return userManager.loggedInStatus()
            .flatMap(SwitchingFunction(this, 8) as Function<Boolean, Single<SplashTaskResult>>)
            .onErrorReturn(MultiTypeCallback(this, 18) as Function<Throwable, SplashTaskResult>)
    }
}
