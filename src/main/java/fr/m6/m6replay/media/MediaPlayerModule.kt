/*
 * Toothpick module that binds the track preference, language and track mappers, track chooser,
 * preferred-tracks manager and side-view presenter interfaces to their implementations in whatever
 * scope installs it.
 */
package fr.m6.m6replay.media

import fr.m6.m6replay.feature.track.data.mapper.TrackLanguageMapper
import fr.m6.m6replay.feature.track.data.mapper.TrackLanguageMapperImpl
import fr.m6.m6replay.feature.track.data.mapper.TrackMapper
import fr.m6.m6replay.feature.track.data.mapper.TrackMapperImpl
import fr.m6.m6replay.feature.track.mediator.TrackChooserMediator
import fr.m6.m6replay.feature.track.mediator.TrackChooserMediatorImpl
import fr.m6.m6replay.feature.track.preferred.PreferredTracksManager
import fr.m6.m6replay.feature.track.preferred.PreferredTracksManagerImpl
import fr.m6.m6replay.feature.track.preferred.TrackPreferences
import fr.m6.m6replay.feature.track.preferred.TrackPreferencesImpl
import fr.m6.m6replay.media.anim.sideview.SideViewPresenter
import fr.m6.m6replay.media.anim.sideview.TransitionManagerSideViewPresenter
import toothpick.config.Module

class MediaPlayerModule : Module() {

    /**
     * Bindings are registered when the module is constructed, so installing it into a scope is
     * enough to make them injectable.
     */
    init {
        // singleton keeps one instance per scope this module is installed in, so
        // preferences and mappers are shared within it.
        bind(TrackPreferences::class.java).to(TrackPreferencesImpl::class.java).singleton()
        bind(TrackLanguageMapper::class.java).to(TrackLanguageMapperImpl::class.java).singleton()
        bind(TrackMapper::class.java).to(TrackMapperImpl::class.java).singleton()

        // Without singleton(), Toothpick creates a fresh instance for each injection of these
        // three, unless the implementation class itself carries a scope annotation.
        bind(TrackChooserMediator::class.java).to(TrackChooserMediatorImpl::class.java)
        bind(PreferredTracksManager::class.java).to(PreferredTracksManagerImpl::class.java)
        bind(SideViewPresenter::class.java).to(TransitionManagerSideViewPresenter::class.java)
    }
}
