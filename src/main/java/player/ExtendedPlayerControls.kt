/*
 * Adds preparation, a source Uri and starting playback to PlayerControls.
 */
package player

import android.net.Uri

interface ExtendedPlayerControls : PlayerControls {

    fun prepare()

    fun getUri(): Uri?

    fun play()
}
