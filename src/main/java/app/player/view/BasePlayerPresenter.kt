package app.player.view

import app.player.view2.PlayerHost
import fr.m6.m6replay.media.player.Player
import fr.m6.m6replay.media.player.PlayerState
import fr.m6.m6replay.media.player.PlayerState.Status

abstract class BasePlayerPresenter : BaseItemPresenter(), PlayerHost, PlayerState.StatusListener, PlayerState.PositionListener {

    var player: Player<*>? = null
        private set

    /**
     * With no player attached, the status reads as STOPPED.
     */
    val playerStatus: Status
        get() = player?.status ?: Status.STOPPED

    //----------------------------------------------------------------------
    // Player management
    //----------------------------------------------------------------------

    override fun onStatusChanged(playerState: PlayerState, status: Status) {

        when (status) {
            // Seeking pushes the current position so position-driven UI follows the seek.
            Status.SEEK_START -> onPositionChanged(playerState, playerState.currentPosition)

            Status.STOPPED -> {
                cancelHide()
            }

            Status.COMPLETED -> {
                setControlVisible(true)
            }

            else -> {

            }
        }
    }

    override fun setPlayer(player: Player<*>) {
        this.player = player

        // Listens to status changes of the player
        player.addStatusListener(this)
        // Replays the current status and position right after registering, so the presenter
        // matches the player without waiting for the next change.
        onStatusChanged(player, player.status)

        player.addPositionListener(this)
        onPositionChanged(player, player.currentPosition)
    }

    override fun onRelease() {
        super.onRelease()

        // Listeners are removed before the reference is cleared; afterwards this presenter could
        // no longer reach the player to unregister.
        player?.apply {
            removeStatusListener(this@BasePlayerPresenter)
            removePositionListener(this@BasePlayerPresenter)
        }
        player = null
    }

    override fun onPositionChanged(playerState: PlayerState, position: Long) {}

    // Lifecycle hooks that the legacy touch controls override and call up to: nothing to do here.
    open fun attach() {}

    /**
     * The control's show hook (the host calls it once the control has its content) attaches it,
     * and its release detaches it: the legacy touch controls listen to the cast state meanwhile.
     */
    override fun hideControls() {
        super.hideControls()
        attach()
    }

    override fun release() {
        detach()
        super.release()
    }

    open fun detach() {}

    open fun unbind() {}

    open fun canShowControls(): Boolean = true

    open fun pausePlayer() {
        player?.apply {
            cancelHide()
            pause()
        }
    }

    open fun resumePlayer() {
        player?.apply {
            cancelHide()
            play()
        }
    }
}
