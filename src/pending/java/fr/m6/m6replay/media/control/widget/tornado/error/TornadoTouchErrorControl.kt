/*
 * Player control that shows a playback error in an AlertView inflated from a layout. createView
 * inflates the layout and caches the up button and alert view; attachMediaPlayer then binds the up
 * button, so createView must run first or the lateinit fields throw. showError clears any previous
 * error, then fills the view from an ErrorModel. The control reports itself persistent and not
 * dismissible.
 */
package fr.m6.m6replay.media.control.widget.tornado.error

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.tornado.widget.AlertView
import fr.evradex.app.R
import gr.BaseControl
import fr.m6.m6replay.media.MediaPlayerController
import fr.m6.m6replay.media.control.ErrorControl
import uo.ErrorModel

class TornadoTouchErrorControl : BaseControl(), ErrorControl {
    override val isPersistent: Boolean
        get() = true

    override val isDismissible: Boolean
        get() = false

    private lateinit var upButton: ImageButton
    private lateinit var alertView: AlertView

    @SuppressLint("InflateParams")
    override fun createView(context: Context): View? {
        // The null parent is why InflateParams is suppressed; layout params declared on the
        // layout's root are not applied.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_control_player_error, null)
        upButton = view.findViewById<View>(R.id.imageButton_errorControl_up) as ImageButton
        alertView = view.findViewById<View>(R.id.alertView_errorControl) as AlertView
        return view
    }

    override fun attachMediaPlayer(mediaPlayer: MediaPlayer, mediaPlayerController: MediaPlayerController) {
        super.attachMediaPlayer(mediaPlayer, mediaPlayerController)
        bindUpButton(upButton)
    }

    /**
     * A null action blanks the icon, text, subtext and click listener, since each is passed
     * through as null.
     */
    private fun setPrimaryAction(primaryAction: ErrorModel.Action?) {
        alertView.setPrimaryActionContent(primaryAction?.icon, primaryAction?.text, primaryAction?.subText)
        alertView.setPrimaryActionClickListener(primaryAction?.clickListener)
    }

    private fun setSecondaryAction(secondaryAction: ErrorModel.Action?) {
        alertView.setSecondaryActionContent(secondaryAction?.icon, secondaryAction?.text, secondaryAction?.subText)
        alertView.setSecondaryActionClickListener(secondaryAction?.clickListener)
    }

    override fun showError(errorModel: ErrorModel) {
        // Clearing first also calls resetState before the new model's fields are applied.
        clearError()
        alertView.setBackgroundViewDrawable(errorModel.background)
        alertView.setTitle(errorModel.title)
        alertView.setIconDrawable(errorModel.icon)
        // A null message falls back to the player_load_error string; the title, icon, actions and
        // error code are passed on as given, even when null.
        val message = if (errorModel.message != null) errorModel.message else context.getString(R.string.player_load_error)
        alertView.setMessage(message)
        setPrimaryAction(errorModel.primaryAction)
        setSecondaryAction(errorModel.secondaryAction)
        alertView.setErrorCode(errorModel.errorCode)
    }

    override fun clearError() {
        resetState()
        alertView.setBackgroundViewDrawable(null)
        alertView.setIconDrawable(null)
        alertView.setTitle(null)
        alertView.setMessage(null)
        setPrimaryAction(null)
        setSecondaryAction(null)
        alertView.setErrorCode(null)
    }
}
