/*
 * Queue item that shows an error panel for a MediaPlayerError on the player control once started,
 * and hides the control again when released. The title, message and code come from the error. An
 * icon is set only for LockError. A retry button exists only for four media error codes, the
 * missing clip and the three layout failures, and it re-prepares the media player.
 */
package app.player.ads

import app.player.view2.ControlListener
import app.util2.PlayerUtils
import fr.m6.m6replay.media.MediaController
import fr.m6.m6replay.media.player.MediaPlayerError
import fr.evradex.app.R
import playercontrol.ErrorControlContent
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat

class MediaPlayerErrorItem(
    val error: MediaPlayerError
) : QueuedPlayerBase() {

    override fun onRelease() {
        super.onRelease()
        (host as MediaController?)?.hideControl()
    }

    /**
     * The control is shown through showOwnedControl with this item passed as owner, unlike the
     * plain showControl used by the other items.
     */
    override fun start() {
        super.start()
        (host as MediaController?)?.let { mediaController ->
            mediaController.showOwnedControl(ControlListener::class.java, this) { listener: ControlListener ->
                listener.onErrorControlContentDisplay(
                    ErrorControlContent(
                        backgroundDrawable = ColorDrawable(ContextCompat.getColor(mediaController.context, R.color.color_player_error)),
                        title = PlayerUtils.getErrorTitle(error, mediaController.context),
                        iconDrawable = if (error is MediaPlayerError.LockError) error.drawable else null,
                        message = PlayerUtils.getErrorMessage(error, mediaController.context),
                        code = error.code,
                        button1Action = when (error) {
                            is MediaPlayerError.MediaErrorCode.MissingMediaClip,
                            is MediaPlayerError.MediaErrorCode.LayoutFailed,
                            is MediaPlayerError.MediaErrorCode.LayoutTarget,
                            is MediaPlayerError.MediaErrorCode.LayoutAsset ->
                                ErrorControlContent.Action(
                                    mediaController.context.getString(R.string.all_retry)
                                ) {
                                    // Retry calls prepare on the current player, so the button
                                    // does nothing when mediaPlayer is null.
                                    mediaPlayer?.apply {
                                        prepare()
                                    }
                                }
                            else -> null
                        }
                    )
                )
            }
        }
    }
}
