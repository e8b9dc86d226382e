package common

import app.consent2.StateProvider
import app.consent2.TaskNodeSource
import app.folder2.Indexed
import app.folder2.MediaItemTransformer
import app.folder2.PlaybackPositionHolder
import fr.m6.m6replay.feature.splash.presentation.SplashResourceManager
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.DefaultRootSplashNodeFactory
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.SplashTasksRunnerImpl
import fr.m6.m6replay.feature.splash.presentation.AndroidSplashResourceManager
import fr.m6.m6replay.helper.PreferencesColdStartHandlerImpl
import fr.m6.m6replay.helper.PreferencesVersionCodeHandlerImpl
import fr.m6.m6replay.helper.UpdaterManagerImpl
import toothpick.config.Module

/**
 * Start-up bindings: what SplashViewModel, LoadSplashTasksUseCase and the splash tasks inject.
 * Variant 0 binds them; any other value binds nothing.
 */
class CommonModule(variant: Int) : Module() {

    init {
        if (variant == 0) {
            // One runner per scope: its task results are kept between two observations.
            bind(StateProvider::class.java).to(SplashTasksRunnerImpl::class.java).singleton()
            // The task tree: installation id, Play services and the chain under them.
            bind(TaskNodeSource::class.java).to(DefaultRootSplashNodeFactory::class.java).singleton()
            bind(SplashResourceManager::class.java).to(AndroidSplashResourceManager::class.java)
            // Cold start, last version code and update check, kept in the preferences.
            bind(Indexed::class.java).to(PreferencesColdStartHandlerImpl::class.java).singleton()
            bind(PlaybackPositionHolder::class.java).to(PreferencesVersionCodeHandlerImpl::class.java).singleton()
            bind(MediaItemTransformer::class.java).to(UpdaterManagerImpl::class.java).singleton()
        }
    }
}
