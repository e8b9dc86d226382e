package fr.m6.m6replay.feature.splash.inject

import fr.m6.m6replay.feature.splash.domain.usecase.tasks.DefaultRootSplashNodeFactory
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.RootSplashNodeFactory
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.SplashTasksRunner
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.SplashTasksRunnerImpl
import fr.m6.m6replay.feature.splash.presentation.AndroidSplashResourceManager
import fr.m6.m6replay.feature.splash.presentation.SplashResourceManager
import fr.m6.m6replay.helper.PreferencesColdStartHandler
import fr.m6.m6replay.helper.PreferencesColdStartHandlerImpl
import fr.m6.m6replay.helper.PreferencesVersionCodeHandler
import fr.m6.m6replay.helper.PreferencesVersionCodeHandlerImpl
import fr.m6.m6replay.manager.AdLimiterHandler
import fr.m6.m6replay.manager.InterstitialAdLimiter
import fr.m6.m6replay.manager.InterstitialAdLimiterHandler
import fr.m6.m6replay.push.PushManager
import fr.m6.m6replay.push.PushManagerImpl
import toothpick.config.Module

class SplashModule : Module() {

    init {
        bind(SplashTasksRunner::class.java).to(SplashTasksRunnerImpl::class.java).singletonInScope()
        bind(RootSplashNodeFactory::class.java).to(DefaultRootSplashNodeFactory::class.java).singletonInScope()

        bind(SplashResourceManager::class.java).to(AndroidSplashResourceManager::class.java)

        bind(AdLimiterHandler::class.java)
            .withName(InterstitialAdLimiter::class.java)
            .to(InterstitialAdLimiterHandler::class.java).singletonInScope()

        bind(PreferencesVersionCodeHandler::class.java)
            .to(PreferencesVersionCodeHandlerImpl::class.java)
            .singletonInScope()

        bind(PreferencesColdStartHandler::class.java)
            .to(PreferencesColdStartHandlerImpl::class.java)
            .singletonInScope()

        bind(PushManager::class.java).toInstance(PushManagerImpl.SingletonHolder.sInstance)
    }
}
