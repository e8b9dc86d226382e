/*
 * Shows a not-castable dialog for a live service, titled with the service's title and a
 * live-unavailable message, whose play button starts in-app playback of that live.
 */
package fr.m6.m6replay.feature.cast.widget.dialog

import android.os.Bundle

import fr.m6.m6replay.model.Service
import fr.evradex.app.R

/**
 * Dialog fragment shown when a Live asset can't be casted.
 */
class CastLiveNotCastable : CastTypeNotCastable() {
    lateinit var castableLive: CastableLive

    override val contentTitle: String
        get() = Service.getTitle(castableLive.service)
    override val errorMessage: String
        get() = getString(R.string.cast_liveUnavailable_message)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws when ARG_CASTABLE_LIVE is missing, and both contentTitle and the play
        // click read castableLive, so neither may run before onCreate.
        castableLive =
            requireArguments().getParcelable("ARG_CASTABLE_LIVE")!!
    }

    override fun onPlayButtonClicked() {
        playInApp(castableLive)
    }
}
