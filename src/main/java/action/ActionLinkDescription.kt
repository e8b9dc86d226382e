package action

import app.playback2.PlaybackUtils
import fr.m6.tornado.molecule.CallToActionView

// The factory comes last, so callers can pass it as a trailing lambda with the default binder.
data class ActionLinkDescription(
    val actionLinkBinder: CallToActionBinder = PlaybackUtils(),
    val callToActionViewFactory: () -> CallToActionView)
