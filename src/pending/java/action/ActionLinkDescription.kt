package action

import app.playback2.PlaybackUtils
import fr.m6.tornado.molecule.CallToActionView

data class ActionLinkDescription(
    val callToActionViewFactory: () -> CallToActionView,
    val actionLinkBinder: CallToActionBinder = PlaybackUtils())
