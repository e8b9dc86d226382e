/*
 * Plays the next replay once its splash drawable is delivered, showing the drawable on the
 * controller's splash view when there is one; a null drawable starts playback without a splash.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.view

import android.graphics.drawable.Drawable

import fr.m6.m6replay.media.createReplayMediaItem
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.util.Origin

internal class TornadoTouchClipControlNextMediaCallback(
        private val control: TornadoTouchClipControl,
        private val nextMedia: Media) : (Drawable?) -> Unit {
    override fun invoke(drawable: Drawable?) {
        // True only when a drawable exists and the controller has a splash view to take it; a
        // drawable with no splash view still triggers showSplash below but passes false.
        val startWithSplash = drawable != null && control.mMediaPlayerController.splash?.let {
            it.setImageDrawable(drawable)
            true
        } == true

        if (drawable != null) {
            control.mMediaPlayerController.showSplash()
        }

        control.mMediaPlayer.play(createReplayMediaItem(
                nextMedia,
                startWithSplash,
                null,
                Origin.PLAYER,
                control.navigationContextConsumer.currentContext.section))
    }
}
