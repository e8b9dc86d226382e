/*
 * Links the end-of-playback controls of a TornadoTouchSydaNix to one replay item. It reports
 * end-control actions to the tagging plan, restarts the end-control timer, and shows, hides or
 * updates the current end-control view. It opens the item's layout target after an exit animation.
 * Transitions run through endControlTransitionDelegate with 750 for both enter and exit. When no
 * end-control view exists, the callbacks run at once.
 */
package fr.m6.m6replay.media.control.widget.tornado.replay.view

import transition.OpenTargetCallback
import transition.ShowEndControlsCallback

import sydanix.EndControlListener

import tagging.playbackInfo

import replay.LayoutInfo
import replay.ReplayItem

internal class PlayerControlListener(
    private val control: TornadoTouchSydaNix,
    private val item: ReplayItem
) : EndControlListener {

    /**
     * Computed once at construction, so later type changes do not alter isVisible.
     */
    private val visible = control.currentEndControlType().let { it == 1 || it == 2 || it == 3 }

    override fun isVisible(): Boolean = visible

    override fun startEndControlAnimation() {
        control.endControlTimer?.also {
            it.reset()
            it.start()
        }
    }

    override fun onEndControlAction(autoplay: Boolean, rewind: Boolean) {
        // Without layout info nothing happens, not even tagging.
        item.layoutInfo?.let { layoutInfo: LayoutInfo ->
            val endControlTarget = layoutInfo.target
            control.currentItem?.mediaUnit?.let {
                // Exactly one report is sent, and autoplay takes precedence, so autoplay and
                // rewind both true report autoplay only. The media unit comes from the control's
                // current item.
                when {
                    autoplay -> control.taggingPlan.reportEndControlAutoplay(it)
                    rewind -> control.taggingPlan.reportEndControlRewind(it)
                    else -> control.taggingPlan.reportEndControlClick(
                        it
                    )
                }
            }
            val animatorFactory = OpenTargetCallback(control, endControlTarget)
            control.currentEndControlView()?.also { endControlView ->
                val transitionDelegate = control.endControlTransitionDelegate
                // Without a main image the target opens at once. Otherwise the exit animation ends
                // through an ExitTransitionAction wrapping the callback.
                if (endControlView.getMainImage() == null) {
                    animatorFactory(null)
                } else {
                    endControlView.runExitAnimation(
                        750,
                        transition.ExitTransitionAction(
                            transitionDelegate,
                            750,
                            animatorFactory,
                            endControlView
                        )
                    )
                }
            } ?: animatorFactory(null)
        }
    }

    override fun hideEndControls() {
        control.largeEndControlView.hide()
        control.mediumEndControlView.hide()
        control.smallEndControlView.hide()
    }

    override fun updateEndControlProgress(position: Long, duration: Long) {
        control.currentEndControlView()?.updateProgress(position, duration)
    }

    override fun showEndControls() {
        val animatorFactory = ShowEndControlsCallback(control)
        control.currentEndControlView()?.also { endControlView ->
            val delegate = control.endControlTransitionDelegate
            endControlView.runEnterAnimation(
                750,
                transition.EnterTransitionAction(
                    endControlView,
                    animatorFactory,
                    delegate,
                    750,
                    true
                )
            )
        } ?: animatorFactory()
    }

    override fun showNextEndControl(nextControl: upnext.NextControl?) {
        item.mediaUnit?.let { control.taggingPlan.reportNextControlShown(it, control.player.playbackInfo()) }
        // The shown tag is sent before this check, so it goes out even when no switch happens.
        if (!control.currentEndControlType().let { it == 1 || it == 2 || it == 3 } &&
            !control.config.isNextControlDisabled()
        ) {
            control.currentEndControlView()?.also { endControlView ->
                endControlView.clear()
            }
            // The first value becomes the end-control type, and the second is the transition
            // target, passed with nextControl.
            control.selectEndControl(control.availableWidth(), control.availableHeight(), nextControl != null).apply {
                control.setEndControlType(first)
                control.endControlTransitionDelegate.transitionTo(second, true, nextControl)
            }
        }
    }
}
