package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import app.dispatch2.MultiTypeCallback
import app.functions2.SwitchingFunction
import app.session.SessionSource
import events.AdEventListener
import io.reactivex.rxjava3.core.Single

class AutoLoginTask(@JvmField val userManager: SessionSource, @JvmField val taggingPlan: AdEventListener) :
        SplashTask {

    override fun execute(): Single<SplashTaskResult> {
        // The session's status says whether to log in again (a session or a stored account
        // without its account loaded). An error from auto-login or the follow-up step is
        // converted into a result by the error callback rather than propagated.
        return userManager.loggedInStatus()
            .flatMap(SwitchingFunction(this, 8))
            .onErrorReturn(MultiTypeCallback(this, 18))
    }
}
