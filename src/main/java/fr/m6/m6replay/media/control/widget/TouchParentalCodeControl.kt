/*
 * Shows a parental code prompt over the player and forwards a completed four-digit code to the
 * registered callback. bindPlayer must run first, because it looks up the lateinit views in
 * rootView and every other method uses them. The callback stored by setCallback is read by
 * CodeInputCallbacks only when a code is completed. The loading methods switch between the
 * progress bar and the code input. release clears the callback, the keyboard, the message, the
 * loading state and the entered code.
 */
package fr.m6.m6replay.media.control.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import fr.m6.m6replay.feature.parentalcontrol.DefaultParentalControlConfiguration
import fr.m6.m6replay.media.MediaPlayer
import fr.m6.m6replay.media.setTextOrHideIfEmpty
import fr.m6.tornado.molecule.pairing.CodeInputView
import fr.evradex.app.R
import keyboard.KeyboardUtils
import navigation.NavigationTarget
import parentalcode.ParentalCodeView
import app.player.view.TouchControlBase
import action.CallToActionUtils

class TouchParentalCodeControl(
    private val parentalControlConfiguration: DefaultParentalControlConfiguration
) : TouchControlBase(), ParentalCodeView {
    private var callback: ParentalCodeView.Callback? = null
    private lateinit var upButton: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var messageTextView: TextView
    private lateinit var codeInputView: CodeInputView
    private lateinit var progressBar: ProgressBar

    override fun bindPlayer(
        mediaPlayer: MediaPlayer,
        mediaPlayerController: NavigationTarget
    ) {
        super.bindPlayer(mediaPlayer, mediaPlayerController)

        // rootView can only be used after super.bindPlayer; calling any other method before these
        // lookups throws an UninitializedPropertyAccessException for the lateinit fields.
        upButton = rootView.findViewById(R.id.imageButton_parentalCode_up)
        titleTextView = rootView.findViewById(R.id.textView_parentalCode_title)
        messageTextView = rootView.findViewById(R.id.textView_parentalCode_message)
        codeInputView = rootView.findViewById(R.id.codeInputView_parentalCode)
        progressBar = rootView.findViewById(R.id.progressBar_parentalCode)

        titleTextView.setTextOrHideIfEmpty(
            titleTextView.resources.getString(R.string.parentalControl_codePrompt_title)
        )

        // Bind events
        bindUpButton(upButton)
        codeInputView.setImeOption(EditorInfo.IME_FLAG_NO_FULLSCREEN)
        // Parental codes are four digits
        codeInputView.codeSize = 4
        codeInputView.forbiddenChars = "[^0-9]".toRegex()
        codeInputView.setCallbacks(CodeInputCallbacks(codeInputView, this))
    }

    override fun isTouchDisabled(): Boolean {
        return false
    }

    override fun setCallback(callback: ParentalCodeView.Callback?) {
        this.callback = callback
    }

    override fun hideControls() {
        super.hideControls()

        // Hiding the controls puts the default subtitle prompt in place of the current message, so
        // an earlier error text is replaced.
        val message = messageTextView.resources.getString(R.string.parentalControl_codePrompt_subtitle)
        showMessage(message)
    }

    override fun showKeyboard() {
        codeInputView.requestFocus()
        KeyboardUtils.show(codeInputView.editText)
    }

    override fun hideKeyboard() {
        KeyboardUtils.hide(codeInputView.editText)
    }

    fun showMessage(message: String?) {
        messageTextView.setTextOrHideIfEmpty(message)
        // The input's content description is set to the same message, so the prompt or error that
        // is shown is also read out for accessibility.
        codeInputView.setContentDescription(message)
    }

    override fun showError(error: String) {
        showMessage(error)
        codeInputView.clearCode()
        // After an error the partial code is erased and the cells are disabled, so the user cannot
        // complete another code while the error is displayed.
        codeInputView.disableCells()
    }

    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the input's space in the layout, so the prompt does not
        // shift while the progress bar is shown.
        codeInputView.visibility = View.INVISIBLE
    }

    override fun hideLoading() {
        progressBar.visibility = View.GONE
        codeInputView.visibility = View.VISIBLE
    }

    override fun release() {
        cancelHide()
        callback = null
        KeyboardUtils.hide(codeInputView.editText)
        showMessage(null)
        // This also makes the code input visible again, so the next prompt does not open on a
        // spinner.
        hideLoading()
        codeInputView.clearCode()
    }

    @SuppressLint("InflateParams")
    override fun createView(context: Context): View {
        // Inflated without a parent, so the returned view is not attached to any container here.
        return LayoutInflater.from(context)
            .inflate(R.layout.layout_control_player_parentalcode, null)
    }

    override fun isSurfaceVisible(): Boolean = true

    class CodeInputCallbacks internal constructor(
        private val view: CodeInputView,
        private val control: TouchParentalCodeControl
    ) : CodeInputView.CodeInputListener {
        override fun onCodeChanged(editable: Editable?) {
            // A partial code is not entered: onCodeCompleted forwards the full one.
        }

        override fun onCodeCompleted(editable: Editable?) {
            // Only a code of exactly codeSize characters is forwarded.
            if (editable?.toString()?.takeIf { code -> code.length == view.codeSize } != null) {
                // The callback is read when the code is completed, so after release has set it to
                // null a completed code is ignored.
                control.callback?.onCodeEntered(editable.toString())
            }
        }
    }
}
