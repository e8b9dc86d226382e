/*
 * Toothpick module that, once installed in a scope, answers requests for six media control
 * interfaces with concrete touch implementations: ad, clip, live and cast controls map to their
 * Tornado touch variants, while error and parental code controls map to the generic touch classes.
 * The bindings are declared in the initializer, so they are in place as soon as the module is
 * constructed, before it is installed.
 */
package fr.m6.m6replay.common.inject

import fr.m6.m6replay.media.control.AdControl
import fr.m6.m6replay.media.control.ClipControl
import fr.m6.m6replay.media.control.ErrorControl
import fr.m6.m6replay.media.control.LiveControl
import fr.m6.m6replay.media.control.ParentalCodeControl
import fr.m6.m6replay.media.control.widget.CastControl
import fr.m6.m6replay.media.control.widget.TouchErrorControl
import fr.m6.m6replay.media.control.widget.TouchParentalCodeControl
import fr.m6.m6replay.media.control.widget.tornado.advertising.view.TornadoTouchAdControl
import fr.m6.m6replay.media.control.widget.tornado.cast.view.TornadoTouchCastControl
import fr.m6.m6replay.media.control.widget.tornado.live.view.TornadoTouchLiveControl
import fr.m6.m6replay.media.control.widget.tornado.replay.view.TornadoTouchClipControl
import toothpick.config.Module

class TornadoControlModule: Module() {
    init {
        bind(AdControl::class.java).to(TornadoTouchAdControl::class.java)
        bind(ClipControl::class.java).to(TornadoTouchClipControl::class.java)
        bind(LiveControl::class.java).to(TornadoTouchLiveControl::class.java)
        bind(ErrorControl::class.java).to(TouchErrorControl::class.java)
        bind(CastControl::class.java).to(TornadoTouchCastControl::class.java)
        bind(ParentalCodeControl::class.java).to(TouchParentalCodeControl::class.java)
    }
}
