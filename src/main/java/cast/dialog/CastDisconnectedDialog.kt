/*
 * Shows a cast prompt for when no cast session is active: it names the device, lets the user start
 * casting or play in the app, and watches the inherited cast state to adapt. onCreate reads the
 * arguments and onCreateView uses them, keeping the found views in a holder. onViewCreated then
 * drives that holder from cast state changes, and onDestroyView drops it. Once a session starts
 * connecting or connects, the stored content is handed to retryWithContent.
 */
package cast.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.gms.cast.framework.CastState
import fr.m6.m6replay.feature.cast.widget.CastButton
import fr.m6.m6replay.feature.cast.widget.dialog.CastDialogChild
import fr.m6.m6replay.feature.cast.widget.dialog.DisplayableContent
import fr.evradex.app.R
import app.ui.handlers.ClickHandler

class CastDisconnectedDialog : CastDialogChild() {
    private lateinit var deviceName: String
    lateinit var displayableContent: DisplayableContent
    private var viewHolder: DisconnectedViews? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments are required: a missing key makes the !! throw. Without any arguments the
        // lateinit fields stay unset, so reading deviceName in onCreateView throws.
        if (arguments != null) {
            displayableContent = requireArguments().getParcelable<DisplayableContent>(ARG_CASTABLE_CONTENT)!!
            deviceName = requireArguments().getString(ARG_DEVICE_NAME)!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.cast_disconnected_dialog_fragment, container, false)
        val messageView: TextView = view.findViewById(R.id.message)
        val castBtn: CastButton = view.findViewById(R.id.cast_button)
        val castBtnLabel: Button = view.findViewById(R.id.cast_button_label)
        val orLabel: TextView = view.findViewById(R.id.or_label)
        val playInApp: Button = view.findViewById(R.id.play_in_app)
        val viewHolder: DisconnectedViews = DisconnectedViews(messageView, castBtn, castBtnLabel, orLabel, playInApp)
        messageView.setText(getString(R.string.cast_disconnected_message, deviceName))
        // The text button only forwards its click to the cast button, so the two buttons behave
        // the same.
        castBtnLabel.setOnClickListener { viewHolder.castButton.performClick() }
        playInApp.setOnClickListener(ClickHandler(this, 2))
        this.viewHolder = viewHolder
        return view
    }

    override fun onDestroyView() {
        // Dropped so the holder does not keep the destroyed view hierarchy alive.
        viewHolder = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so updates stop when the view is destroyed. Each branch
        // copies the holder locally so the null check still holds while the holder is used.
        castStateLiveData.observe(viewLifecycleOwner, Observer<Int> { castState ->
            when (castState) {
                CastState.NO_DEVICES_AVAILABLE -> {
                    val viewHolder = viewHolder
                    if (viewHolder != null) {
                        viewHolder.castButtonLabel.visibility = View.GONE
                        viewHolder.orLabel.visibility = View.GONE
                    }
                }

                CastState.NOT_CONNECTED -> {
                    val viewHolder = viewHolder
                    if (viewHolder != null) {
                        viewHolder.castButtonLabel.visibility = View.VISIBLE
                        viewHolder.orLabel.visibility = View.VISIBLE
                    }
                }

                // Connecting or connected means casting is now possible, so the content is handed
                // to retryWithContent. Other states change nothing.
                CastState.CONNECTING, CastState.CONNECTED -> retryWithContent(displayableContent)
            }
        })
    }

    class DisconnectedViews(messageView: TextView, castBtn: CastButton, castBtnLabel: Button, orLabel: TextView, playInApp: Button) {
        val messageView: TextView
        val castButton: CastButton
        val castButtonLabel: Button
        val orLabel: TextView
        val playInApp: Button

        init {
            this.messageView = messageView
            castButton = castBtn
            castButtonLabel = castBtnLabel
            this.orLabel = orLabel
            this.playInApp = playInApp
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0

        private const val ARG_CASTABLE_CONTENT = "ARG_CASTABLE_CONTENT"
        private const val ARG_DEVICE_NAME = "ARG_DEVICE_NAME"
    }
}
