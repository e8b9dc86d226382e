package cast.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.gms.cast.framework.CastState
import fr.m6.m6replay.feature.cast.widget.dialog.CastDialogChild
import fr.evradex.app.R

/**
 * Dialog to be displayed when selecting a media that can't be casted.
 */
abstract class CastNotCastableDialog : CastDialogChild() {
    companion object {
        /**
         * One less than NO_DEVICES_AVAILABLE, so it never equals that Cast state.
         */
        const val NO_STATE = CastState.NO_DEVICES_AVAILABLE - 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        castStateLiveData.observe(this,
            object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    // Values must be numbers; a null or non-numeric value throws here.
                    val castState: Int = (value as Number).toInt()
                    // With no devices or no connection there is nothing left to cast to, so the
                    // dialog closes and the subclass is told.
                    if (castState == CastState.NO_DEVICES_AVAILABLE || castState == CastState.NOT_CONNECTED) {
                        dismissDialog()
                        onCastUnavailable()
                    }
                }
            })
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val dialogView: View = inflater.inflate(
            R.layout.cast_type_not_castable_dialog_fragment, container, false
        )
        val messageTextView: TextView = dialogView.findViewById<View>(R.id.message) as TextView
        val playButton: Button = dialogView.findViewById<View>(R.id.play_button) as Button
        val highlightText: String = getContentTitle()
        val messageFormat: String = getUnavailableMessage()
        // The format takes exactly one %s. For example, "%s can't be cast" with "Film" gives "Film
        // can't be cast", and characters 0 to 4 become bold.
        val message: String = String.format(messageFormat, highlightText)
        // Only the first occurrence is bolded. A result of -1, for example when the format has no
        // %s, leaves the message plain.
        val startHighlightTextIndex: Int = message.indexOf(highlightText)
        val span = SpannableStringBuilder(message)
        if (startHighlightTextIndex > -1) {
            val endHighlightIndex: Int = startHighlightTextIndex + highlightText.length
            span.setSpan(
                StyleSpan(Typeface.BOLD),
                startHighlightTextIndex,
                endHighlightIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        messageTextView.text = span
        playButton.setOnClickListener { onActionClick() }
        return dialogView
    }

    /**
     * Final, so subclasses can't change view teardown.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * @return highlighted text matching the `%s` of [getUnavailableMessage]
     */
    abstract fun getContentTitle(): String

    /**
     * Message format with one param (`%s`).
     *
     * @return Dialog's message format
     */
    abstract fun getUnavailableMessage(): String

    /**
     * Called when the Cast session is ended, then the connected Cast device isn't available anymore.
     */
    open fun onCastUnavailable() {
    }

    /**
     * Called when the play button is clicked, to play the content in the app instead.
     */
    abstract fun onActionClick()
}
