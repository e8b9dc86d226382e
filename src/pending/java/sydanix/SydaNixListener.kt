/*
 * Adapts the CountdownView calls onto a TouchSydaNix control, reading its replay visibility, item
 * and player state and forwarding layout and progress updates to it. setMedia reports a retry to
 * the tracking callback, then, only while the replay is not visible, hides open sides, cancels the
 * current end control's animations and binds a newly resolved end control. reset either hands a
 * reset action to the current end control's visibility listener or runs it at once.
 */
package sydanix

import countdown.CountdownView
import com.obnomex.component.layout.model.Target
import fr.m6.m6replay.media.control.widget.tornado.replay.view.TouchSydaNix
import playercontrol.NextVideoControlContent
import playertrack.toPlayerTrackInfo

/**
 * A [CountdownView] that forwards its calls to a [TouchSydaNix].
 */
class SydaNixListener(private val control: TouchSydaNix) : CountdownView {

    override fun isVisible(): Boolean {
        return control.isReplayVisible
    }

    /**
     * Releases the item and then starts it again; does nothing when the control has no item.
     */
    override fun hide() {
        val item = control.item
        if (item != null) {
            item.onRelease()
            item.start()
        }
    }

    override fun show() {
        control.largeEndControlView.hide()
        control.mediumEndControlView.hide()
        control.smallEndControlView.hide()
    }

    override fun setMedia(nextVideo: NextVideoControlContent?) {
        val replayContent = control.sydaNixContent
        if (replayContent != null) {
            val replayEntity = replayContent.entity
            // Tracking fires only when both the content and its entity are present, whether or not
            // the replay is visible.
            if (replayEntity != null) {
                control.itemTrackingCallback.onItemRetried(
                    replayEntity.type,
                    replayEntity.id,
                    replayContent.analytics,
                    toPlayerTrackInfo(control.playerState),
                    control.playerState?.currentPosition
                )
            }
        }
        if (!control.isReplayVisible) {
            if (control.sideViewController?.hasVisibleSide() == true) {
                control.sideViewController?.hideSides(true)
            }

            val currentEndControl = control.currentEndControl
            currentEndControl?.cancelAnimations()

            // The pair's first value becomes the end control position and its second the end
            // control to bind; the last argument is true only when a next video is given.
            val resolve =
                control.resolveEndControl(control.duration, control.isPlaying, nextVideo != null)
            val targetEndControlPosition = resolve.first.toInt()
            val targetEndControl = resolve.second

            control.setEndControlPosition(targetEndControlPosition)
            control.endControlTransitionDelegate.bindEndControl(targetEndControl, true, nextVideo)
        }
    }

    override fun setLayout(
        nextVideo: Target.Layout,
        tracking: Boolean,
        autoPlay: Boolean
    ) {
        control.applyLayout(nextVideo, tracking, autoPlay)
    }

    override fun updateProgress(position: Long, duration: Long) {
        val currentEndControl = control.currentEndControl
        currentEndControl?.updateCountdown(position, duration)
    }

    override fun reset() {
        val resetControl = TouchReplayResetAction(control)
        val currentEndControl = control.currentEndControl
        // With an end control present, the reset waits for that control's visibility listener;
        // otherwise it runs immediately.
        if (currentEndControl != null) {
            currentEndControl.visibilityListener =
                ReplayEndControlListener(currentEndControl, resetControl, control.endControlTransitionDelegate)
        } else {
            resetControl.invoke()
        }
    }
}
