/*
 * Player-side operations that the end control transitions call: animate or reset the player
 * bounds, install or clear a view behind the player, and read the player group bounds.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.view

import android.graphics.Rect
import android.view.View

import fr.m6.m6replay.media.anim.bounds.BoundsPresenter

interface PlayerActions {
    fun animatePlayerBounds(left: Int, top: Int, right: Int, bottom: Int, duration: Long, animate: Boolean, cb: BoundsPresenter.Callback)
    fun resetPlayerBounds(animate: Boolean)

    fun setPlayerBackground(playerBackgroundView: View)
    fun clearPlayerBackground()

    fun getPlayerGroupBounds(): Rect?
}
