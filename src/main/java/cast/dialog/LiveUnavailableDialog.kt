/*
 * Shows the live-unavailable variant of the not-castable dialog for a CastableLive passed as an
 * argument. Its action opens that live's details, and its title is the service title.
 */
package cast.dialog

import android.os.Bundle
import fr.m6.m6replay.feature.cast.widget.dialog.CastableLive
import fr.m6.m6replay.model.Service
import fr.evradex.app.R

class LiveUnavailableDialog : CastNotCastableDialog() {
    private lateinit var castableLive: CastableLive

    override fun getUnavailableMessage(): String {
        return getString(R.string.cast_liveUnavailable_message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the argument is missing; CastabilityDialog sets it under this key.
        castableLive = requireArguments().getParcelable("ARG_CASTABLE_LIVE")!!
    }

    override fun onActionClick() {
        showContentDetails(castableLive)
    }

    override fun getContentTitle(): String {
        return Service.titleOf(castableLive.service)
    }
}
