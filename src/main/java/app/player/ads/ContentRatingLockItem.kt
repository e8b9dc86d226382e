package app.player.ads

import android.graphics.drawable.Drawable
import app.player.view2.ControlListener
import fr.m6.m6replay.media.MediaController
import fr.evradex.app.R
import playercontrol.ErrorControlContent

/**
 * Queue item that shows the content rating lock prompt on the player control once started. Cancel
 * releases the media player; continue ends this item, so the queue goes on to the content.
 */
class ContentRatingLockItem(val drawable: Drawable?) : QueuedPlayerBase() {

    /**
     * Hides the control shown by start(). The host may be null, so the cast is nullable and
     * nothing is hidden then.
     */
    override fun onRelease() {
        super.onRelease()
        (host as MediaController?)?.hideControl()
    }

    override fun start() {
        super.start()
        (host as MediaController?)?.let { mediaController ->
            mediaController.showControl(ControlListener::class.java) { listener: ControlListener ->
                listener.onErrorControlContentDisplay(
                    ErrorControlContent(
                        iconDrawable = drawable,
                        title = mediaController.context.getString(R.string.contentRatingAdvisoryLock_continue_title),
                        message = mediaController.context.getString(R.string.contentRatingAdvisoryLock_continue_message),
                        button1Action = ErrorControlContent.Action(
                            mediaController.context.getString(R.string.contentRatingAdvisoryLock_cancel_action),
                        ) { mediaPlayer?.release() },
                        button2Action = ErrorControlContent.Action(
                            mediaController.context.getString(R.string.contentRatingAdvisoryLock_continue_action),
                        ) { onStop() }
                    )
                )
            }
        }
    }
}
