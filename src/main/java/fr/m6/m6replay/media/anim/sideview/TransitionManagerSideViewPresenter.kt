/*
 * Shows and hides the right or bottom side panel of the media view with AndroidX transitions. An
 * enum map holds each side's state: SHOWING, SHOWN, HIDING or HIDDEN. show and hide both go
 * through animateSide. It runs a start block, records the in-between state and begins a delayed
 * transition on the content view. It then runs a layout block whose changes that transition
 * animates. The transition's end handler sets the final state and runs a finish block that
 * restores the player. Without animation, the state jumps straight to its end value and the finish
 * block runs at once. reset detaches the host and clears all state, so show and hide return early
 * until a host is set again.
 */
package fr.m6.m6replay.media.anim.sideview

import android.animation.Animator
import android.animation.TimeInterpolator
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import app.anim.CancelableAnimation
import androidx.transition.AutoTransition
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import fr.m6.m6replay.media.MediaController
import navigation.MediaViewHolder
import androidx.core.view.OneShotPreDrawListener
import app.transition.Slide
import transition.SideViewTransitionRunnable
import app.ui2.PlayerListenerStub
import java.util.EnumMap
import kotlin.math.max

class TransitionManagerSideViewPresenter : BaseSideViewPresenter() {
    /**
     * Ended, not cancelled, when a transition finishes with its state unchanged; cancelled by
     * cancelAnimations.
     */
    var showAnimator: Animator? = null
    /**
     * Cancelled both when a transition finishes and by cancelAnimations.
     */
    var pendingAnimation: CancelableAnimation? = null
    /**
     * Milliseconds, applied to the whole transition set, including player bounds and the slide.
     */
    internal val transitionDuration: Long = 250
    internal val interpolator: TimeInterpolator = AccelerateDecelerateInterpolator()

    internal val animated: Boolean = false

    /**
     * A side with no entry counts as HIDDEN, as getSideViewState shows.
     */
    private val sideStates = EnumMap<SideViewPresenter.Side, SideViewPresenter.SideViewState>(SideViewPresenter.Side::class.java)

    /**
     * The size is applied in the layout block, after beginDelayedTransition has captured the start
     * scene. The new width or height is therefore the end state that the transition animates
     * towards.
     */
    override fun show(side: SideViewPresenter.Side, size: Int, animate: Boolean) {
        super.show(side, size, animate)

        val views = host ?: return
        val contentContainer = getContainer(side) ?: return

        animateSide(views, side, contentContainer, true, animate,
            {
                // The player stays hidden for the whole transition and becomes visible again only
                // in a finish block: this one, or that of a hide that takes over the side.
                views.setPlayerVisible(false)

                // Only the right panel pushes the player, by giving it a right margin equal to the
                // offset from computeSideOffset.
                if (side == SideViewPresenter.Side.RIGHT) {
                    PlayerListenerStub.setRightMargin(views.playerViewGroup, computeSideOffset(this, views, contentContainer))
                }

            }, {
            when (side) {
                // Values for layoutParams are in pixels. RIGHT sets the width and BOTTOM the
                // height.
                SideViewPresenter.Side.RIGHT -> contentContainer.layoutParams.width = size
                SideViewPresenter.Side.BOTTOM -> contentContainer.layoutParams.height = size
            }

            contentContainer.visibility = View.VISIBLE
        }) {
            // The margin goes back to zero at the end, so the start-block offset only holds while
            // the transition runs.
            PlayerListenerStub.setRightMargin(views.playerViewGroup, 0)
            views.setPlayerVisible(true)
        }
    }

    override fun hide(side: SideViewPresenter.Side, animate: Boolean) {
        // A side view without an attached host is an invalid state
        if (host == null && getSideView(side) != null) {
            throw NullPointerException()
        }

        val views = host ?: return
        val contentContainer = getContainer(side) ?: return

        animateSide(views, side, contentContainer, false, animate,
            {
                // onStartBlock runs before animateSide sets HIDING, so these checks see the state
                // the side had before this call.
                if (side == SideViewPresenter.Side.RIGHT) {
                    PlayerListenerStub.setRightMargin(views.playerViewGroup, computeSideOffset(this, views, contentContainer))
                } else if (side == SideViewPresenter.Side.BOTTOM && !isSideVisible(side)) {
                    // Applies only when the bottom side is settled. For example, a 400 px panel
                    // moves the player up by 200 px until the finish block resets it to 0.
                    views.playerViewGroup.translationY = -contentContainer.height / 2f
                }
            }, {
            // GONE is set after the start scene is captured, so the slide carries the panel out
            // instead of it vanishing at once.
            contentContainer.visibility = View.GONE
        }) {
                PlayerListenerStub.setRightMargin(views.playerViewGroup, 0)
                views.playerViewGroup.translationY = 0f
                views.setPlayerVisible(true)
        }
    }

    override fun getSideViewState(side: SideViewPresenter.Side): SideViewPresenter.SideViewState {
        return sideStates[side] ?: SideViewPresenter.SideViewState.HIDDEN
    }

    /**
     * Clears the host and both maps and cancels animations. A transition already begun still ends,
     * but its end handler finds no matching state and only cancels.
     */
    override fun reset() {
        host = null
        callbacks = null
        tracker = null
        pendingViews.clear()
        sideStates.clear()
        cancelAnimations()
    }

    private fun cancelAnimations() {
        showAnimator?.cancel()
        showAnimator = null

        pendingAnimation?.cancel()
        pendingAnimation = null
    }

    /**
     * Fits a centred box with the player view's aspect ratio into the player container's bounds.
     * The bounds are widened by the container's right margin and narrowed by the anchor's width
     * when isPaddingRel is set. The box edges are passed to block. Returns null when there is no
     * player controls view. callbacks must be a MediaController for the cast to succeed.
     */
    fun <T> computeScaledPlayerRect(views: MediaViewHolder, anchor: View, isPaddingRel: Boolean,
                                    block: (player: View, left: Int, top: Int, right: Int, bottom: Int) -> T): T? {
        val playerView = (callbacks as MediaController).getPlayerControls()?.view ?: return null

        val container = views.playerViewGroup
        val ratio = playerView.width.toFloat() / playerView.height
        val rect = Rect().apply {
            set(container.left, container.top, container.right, container.bottom)

            if (isPaddingRel) {
                right -= anchor.width
            }

            val layoutParams = container.layoutParams as? ViewGroup.MarginLayoutParams
            right += layoutParams?.rightMargin ?: 0
        }

        if (rect != rect) {
            rect.set(rect)
        }

        // Take a 1600x900 container and a 4:3 player (ratio 1.333). The container ratio is 1.78,
        // so the else branch insets each side by (1600 − 900 × 1.333) / 2 = 200 px, leaving
        // 1200x900. A player wider than the box is trimmed top and bottom instead.
        if (ratio > rect.width() / rect.height().toFloat()) {
            rect.inset(0, (max(rect.height() - rect.width() / ratio, 0f) / 2f).toInt())
        } else {
            rect.inset((max(rect.width() - rect.height() * ratio, 0f) / 2f).toInt(), 0)
        }

        return block(playerView, rect.left, rect.top, rect.right, rect.bottom)
    }

    /**
     * True only while the side is mid-transition (SHOWING or HIDING); the settled states SHOWN and
     * HIDDEN give false.
     */
    private fun isSideVisible(side: SideViewPresenter.Side): Boolean {
        return when (getSideViewState(side)) {
            SideViewPresenter.SideViewState.HIDING, SideViewPresenter.SideViewState.SHOWING -> true
            SideViewPresenter.SideViewState.HIDDEN, SideViewPresenter.SideViewState.SHOWN -> false
        }
    }

    /**
     * Call order: onStartBlock runs before the state changes and before the start scene is
     * captured. onDoneBlock runs after beginDelayedTransition, so its layout changes form the end
     * scene. onFinishBlock runs at transition end if the side still holds the state set here, or
     * at once without animation.
     */
    private fun animateSide(
        views: MediaViewHolder,
        side: SideViewPresenter.Side,
        contentContainer: View,
        show: Boolean,
        animate: Boolean,
        onStartBlock: () -> Unit,
        onDoneBlock: () -> Unit,
        onFinishBlock: () -> Unit
    ) {
        val state = if (show) SideViewPresenter.SideViewState.SHOWING else SideViewPresenter.SideViewState.HIDING
        val endState = if (show) SideViewPresenter.SideViewState.SHOWN else SideViewPresenter.SideViewState.HIDDEN
        val listener = this
        // Pending transitions are ended while the opposite side is animating
        val forwardSide = when (side) {
            SideViewPresenter.Side.RIGHT -> SideViewPresenter.Side.BOTTOM
            SideViewPresenter.Side.BOTTOM -> SideViewPresenter.Side.RIGHT
        }

        if (isSideVisible(forwardSide)) {
            TransitionManager.endTransitions(views.contentView)
        }

        if (animate) {
            onStartBlock()

            // Set after onStartBlock, so the start block still sees the previous state.
            sideStates[side] = state

            val transitionSet = TransitionSet().apply {
                // The player's transitions have a set of their own: a target or an exclusion on
                // this set would reach the slide too, and keep the side views from it.
                val playerTransitions = TransitionSet()
                playerTransitions.addTransition(AutoTransition())
                val changeBounds = ChangeBounds()
                changeBounds.addTarget(views.transitionTarget)
                playerTransitions.addTransition(changeBounds)
                playerTransitions.addTransition(Fade())
                addTransition(playerTransitions)

                val slideTransition = when (side) {
                    SideViewPresenter.Side.RIGHT -> Slide(Gravity.END)
                    SideViewPresenter.Side.BOTTOM -> Slide(Gravity.BOTTOM)
                }.apply {
                    addTarget(views.maxHeightLayout)
                    addTarget(views.frameLayout)
                }

                addTransition(slideTransition)

                // The exclusions below take whole subtrees (true), so neither panel nor its
                // children pick up the player's bounds and fade changes.
                playerTransitions.addTarget(views.playerViewGroup)

                views.maxHeightLayout?.let { playerTransitions.excludeTarget(it, true) }
                views.frameLayout?.let { playerTransitions.excludeTarget(it, true) }

                // No propagation, so every target starts at the same moment instead of with
                // staggered delays.
                setPropagation(null)

                setInterpolator(this@TransitionManagerSideViewPresenter.interpolator)
                setDuration(transitionDuration)

                addListener(object : TransitionListenerAdapter() {
                    override fun onTransitionStart(transition: Transition) {
                        for (refListener in listener.listeners) {
                            if (listener.listeners.contains(refListener)) {
                                refListener.onPresenterChanged()
                            }
                        }
                    }

                    override fun onTransitionEnd(transition: Transition) {
                        // Removed first, so this handler runs at most once for this set.
                        transition.removeListener(this)


                        // Identity check on the state object. If a later show or hide has already
                        // changed this side's state, that call owns the side, and this end only
                        // cancels running animations.
                        if (sideStates[side] === state) {
                            showAnimator?.end()
                            showAnimator = null

                            pendingAnimation?.cancel()
                            pendingAnimation = null

                            sideStates[side] = endState

                            onFinishBlock()

                            // Ending here also completes any other transition still running in the
                            // content view.
                            TransitionManager.endTransitions(views.contentView)

                            for (refListener in listener.listeners) {
                                if (listener.listeners.contains(refListener)) {
                                    refListener.onSideViewsUpdated()
                                }
                            }
                        } else {
                            listener.cancelAnimations()
                        }
                    }
                })
            }

            TransitionManager.beginDelayedTransition(views.contentView, transitionSet)
        } else {
            // Ends in-flight transitions first, so their end handlers run before the state jumps
            // to its end value.
            TransitionManager.endTransitions(views.contentView)
            sideStates[side] = endState

            onFinishBlock()
        }

        onDoneBlock()

        // Listeners hear of the change as it starts; onSideViewsUpdated follows only when an
        // animated transition ends.
        notifyListeners(side, show)

        if (animate) {
            cancelAnimations()
            // Earlier animations are cancelled, then a runnable is queued to run once, at the
            // panel's next pre-draw, after the layout change above.
            OneShotPreDrawListener.add(contentContainer, SideViewTransitionRunnable(contentContainer, this, views, side, contentContainer, show))
        }
    }

    companion object {
        /**
         * While the right side is mid-transition, returns how much of the content view lies right
         * of the panel's left edge on screen. Otherwise returns the panel's width if it is
         * visible, else 0.
         */
        private fun computeSideOffset(presenter: TransitionManagerSideViewPresenter, views: MediaViewHolder, contentContainer: View): Int {
            return if (presenter.isSideVisible(SideViewPresenter.Side.RIGHT)) {
                val activeSideView = views.contentView
                val sideLocation = IntArray(2)
                contentContainer.getLocationOnScreen(sideLocation)

                val activeLocation = IntArray(2)
                activeSideView.getLocationOnScreen(activeLocation)

                val displacement = intArrayOf(
                    sideLocation[0] - activeLocation[0],
                    sideLocation[1] - activeLocation[1]
                )

                // Example: content at x=0 with width 1080 and the panel at x=780 gives 1080 − 780
                // = 300.
                activeSideView.width - displacement[0]
            } else if (contentContainer.visibility == View.VISIBLE) {
                contentContainer.width
            } else {
                0
            }
        }
    }
}
