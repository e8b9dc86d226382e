/*
 * Configures a Toothpick module that maps splash-related interfaces to their implementations. Most
 * bindings are marked singleton, so every injection in the scope shares one instance. The resource
 * manager is unscoped, so each injection gets a new instance. The push manager is bound to an
 * object that already exists.
 */
package fr.m6.m6replay.feature.splash.inject

import fr.m6.m6replay.feature.splash.domain.usecase.tasks.DefaultRootSplashNodeFactory
import app.consent2.TaskNodeSource
import app.consent2.StateProvider
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.SplashTasksRunnerImpl
import fr.m6.m6replay.feature.splash.presentation.AndroidSplashResourceManager
import fr.m6.m6replay.feature.splash.presentation.SplashResourceManager
import app.folder2.Indexed
import fr.m6.m6replay.helper.PreferencesColdStartHandlerImpl
import app.folder2.PlaybackPositionHolder
import fr.m6.m6replay.helper.PreferencesVersionCodeHandlerImpl
import fr.m6.m6replay.manager.AdLimiterHandler
import fr.m6.m6replay.manager.InterstitialAdLimiter
import fr.m6.m6replay.manager.InterstitialAdLimiterHandler
import fr.m6.m6replay.push.PushManager
import fr.m6.m6replay.push.PushManagerImpl
import toothpick.config.Module

class SplashModule : Module() {

    init {
        bind(StateProvider::class.java).to(SplashTasksRunnerImpl::class.java).singleton()
        bind(TaskNodeSource::class.java).to(DefaultRootSplashNodeFactory::class.java).singleton()

        bind(SplashResourceManager::class.java).to(AndroidSplashResourceManager::class.java)

        // This binding is named by InterstitialAdLimiter, so only injection points that ask for
        // that name get the interstitial handler. A plain AdLimiterHandler request does not
        // resolve to it.
        bind(AdLimiterHandler::class.java)
            .withName(InterstitialAdLimiter::class.java)
            .to(InterstitialAdLimiterHandler::class.java).singleton()

        bind(PlaybackPositionHolder::class.java)
            .to(PreferencesVersionCodeHandlerImpl::class.java)
            .singleton()

        bind(Indexed::class.java)
            .to(PreferencesColdStartHandlerImpl::class.java)
            .singleton()

        // The instance is read from the static holder when the module is built. The scope then
        // hands out that same shared object rather than creating one.
        bind(PushManager::class.java).toInstance(PushManagerImpl.SingletonHolder.sInstance)
    }
}
