/*
 * Bundles what the player controls need: a context, an ad callback, a fullscreen query and the
 * player callbacks.
 */
package app.player.control

import android.content.Context
import android.widget.FrameLayout
import app.events.AdCallback
import callbacks.PlayerCallbacks

class ControlConfig(
    val context: Context,
    val taggingPlan: AdCallback,
    val controlCallback: ControlCallback,
    val playerCallbacks: PlayerCallbacks,
    container: FrameLayout,
) {

    interface ControlCallback {
        fun isFullscreen(): Boolean
    }
}
