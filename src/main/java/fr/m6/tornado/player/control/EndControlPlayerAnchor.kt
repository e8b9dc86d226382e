/*
 * Requests the player's anchor rectangle, which is passed to the callback instead of being
 * returned.
 */
package fr.m6.tornado.player.control

import android.graphics.Rect

interface EndControlPlayerAnchor {
    fun requestPlayerAnchorLocation(callback: (Rect) -> Unit)
}
