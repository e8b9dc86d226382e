/*
 * Maps each player control interface to its touch widget class, so code that injects an abstract
 * control, such as AdControl or LiveControl, receives the touch-based view. None of these bindings
 * is marked singleton in this module.
 */
package fr.m6.m6replay.common.inject

import app.player.view2.LiveUnitControl

import fr.m6.m6replay.media.control.AdControl
import fr.m6.m6replay.media.control.ClipControl
import fr.m6.m6replay.media.control.ErrorControl
import fr.m6.m6replay.media.control.LiveControl
import fr.m6.m6replay.media.control.widget.CastControl
import fr.m6.m6replay.media.control.widget.LegacyTouchLiveControl
import fr.m6.m6replay.media.control.widget.TouchAdControl
import fr.m6.m6replay.media.control.widget.TouchCastControl
import fr.m6.m6replay.media.control.widget.TouchClipControl
import fr.m6.m6replay.media.control.widget.TouchErrorControl
import fr.m6.m6replay.media.control.widget.TouchLiveControl

import toothpick.config.Module

class ControlModule : Module() {
    init {
        bind(AdControl::class.java).to(TouchAdControl::class.java)
        bind(ClipControl::class.java).to(TouchClipControl::class.java)
        // LiveControl resolves to TouchLiveControl, while LiveUnitControl below resolves to
        // LegacyTouchLiveControl, so the two live controls are distinct classes.
        bind(LiveControl::class.java).to(TouchLiveControl::class.java)
        bind(ErrorControl::class.java).to(TouchErrorControl::class.java)
        bind(CastControl::class.java).to(TouchCastControl::class.java)
        // The live's control that the media controller shows (it takes player views), over the
        // live that LivePlayer plays in the older UI.
        bind(LiveUnitControl::class.java).to(LegacyTouchLiveControl::class.java)
    }
}
