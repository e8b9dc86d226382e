package di3

import ads.provider.AdConsumer
import ads.provider.AdProvider
import app.layout.view.BlockLayoutHost
import app.player.view2.ControlListener
import fr.m6.m6replay.media.control.AdControl
import fr.m6.m6replay.media.control.LiveControl
import fr.m6.m6replay.media.control.ClipControl
import app.player.view2.PlayerEventsSource
import app.viewmodel.ScopedInstanceProvider
import control.ReplayControl
import control.LivePlayerControl
import fr.m6.m6replay.media.control.widget.LegacyTouchAdControl
import fr.m6.m6replay.media.control.widget.LegacyTouchCastControl
import fr.m6.m6replay.media.control.widget.LegacyTouchClipControl
import fr.m6.m6replay.media.control.widget.LegacyTouchErrorControl
import fr.m6.m6replay.media.control.widget.TouchLiveControl
import fr.m6.m6replay.media.control.widget.TouchParentalCodeControl
import fr.m6.m6replay.plugin.consent.tcf.utils.repository.TcStringManager
import parentalcode.ParentalCodeView
import toothpick.Scope
import toothpick.config.Module

class ConsentModule : Module {

    /**
     * Both interfaces are looked up as TcStringManager in appScope, so they share the singleton
     * bound on the line below.
     */
    constructor (appScope: Scope) {
        bind(TcStringManager::class.java).singleton()
        bind(AdProvider::class.java)
            .toProviderInstance(ScopedInstanceProvider(appScope, TcStringManager::class.java))
        bind(AdConsumer::class.java)
            .toProviderInstance(ScopedInstanceProvider(appScope, TcStringManager::class.java))
        // The replay's control that the media controller shows (it takes player views), over a
        // layout's video or a download,
        bind(ReplayControl::class.java).to(LegacyTouchClipControl::class.java)
        // and over a replay that comes back from Cast (VodPlaybackController.openAd).
        bind(ClipControl::class.java).to(LegacyTouchClipControl::class.java)
        // The ad's control (its duration label, play/pause), over the pre-roll that the ad items play.
        bind(AdControl::class.java).to(LegacyTouchAdControl::class.java)
        // The live's control (the programme on air, start-over, back to live), over a live layout.
        bind(LivePlayerControl::class.java).to(fr.m6.m6replay.media.control.widget.tornado.live.TouchLiveControl::class.java)
        // The gates' controls that the player's lock items ask for: the parental code prompt, the
        // error (geoloc, content rating) and advisory dialogs, the cast block.
        bind(ParentalCodeView::class.java).to(TouchParentalCodeControl::class.java)
        bind(ControlListener::class.java).to(LegacyTouchErrorControl::class.java)
        bind(BlockLayoutHost::class.java).to(LegacyTouchCastControl::class.java)
    }

    /**
     * The no-arg form binds player control interfaces to the legacy touch widgets. These have no
     * singleton(), so each injection gets a new instance.
     */
    constructor()  {
        bind(PlayerEventsSource::class.java).to(LegacyTouchAdControl::class.java)
        bind(ClipControl::class.java).to(LegacyTouchClipControl::class.java)
        bind(LiveControl::class.java).to(TouchLiveControl::class.java)
        bind(ControlListener::class.java).to(LegacyTouchErrorControl::class.java)
        bind(BlockLayoutHost::class.java).to(LegacyTouchCastControl::class.java)
    }
}
