/*
 * Shows an AlertDialog with an optional title, icon, message, up to three buttons and an optional
 * edit text, all read from the fragment's arguments. Builder fills that arguments Bundle and wires
 * a target fragment, which must implement Listener; onAttach then takes the listener from the
 * target fragment or the host context, and onDetach drops it. onCreate injects the dialog builder
 * factory and reads cancelability, onCreateDialog resolves each text through getTextOrResId and
 * builds the dialog, and onShow moves focus to a requested button. Cancelling reports the extras
 * Bundle to the listener.
 */
package fr.m6.m6replay.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.dialog.DialogBuilderFactory
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.content.res.AppCompatResources
import fr.evradex.app.R
import javax.inject.Inject
import keyboard.KeyboardUtils
import app.util4.primaryColor
import toothpick.Toothpick

/**
 * A [DialogFragment] implementation that simply displays a message and provides 3 buttons with callbacks.
 */
class SimpleDialogFragment : AppCompatDialogFragment(), DialogInterface.OnShowListener {
    companion object {
        /**
         * Request code given to setTargetFragment in build.
         */
        const val DEFAULT_CODE = 0

        /**
         * Text keys win over their *_RES_ID keys in getTextOrResId; absent keys fall back to
         * false, -1 or null when read.
         */
        private const val ARGS_TITLE = "ARGS_TITLE"
        private const val ARGS_TITLE_RES_ID = "ARGS_TITLE_RES_ID"
        private const val ARGS_ICON_RES_ID = "ARGS_ICON_RES_ID"
        private const val ARGS_MESSAGE = "ARGS_MESSAGE"
        private const val ARGS_MESSAGE_RES_ID = "ARGS_MESSAGE_RES_ID"
        private const val ARGS_POSITIVE_BUTTON_TEXT = "ARGS_POSITIVE_BUTTON_TEXT"
        private const val ARGS_POSITIVE_BUTTON_TEXT_RES_ID = "ARGS_POSITIVE_BUTTON_TEXT_RES_ID"
        private const val ARGS_NEGATIVE_BUTTON_TEXT = "ARGS_NEGATIVE_BUTTON_TEXT"
        private const val ARGS_NEGATIVE_BUTTON_TEXT_RES_ID = "ARGS_NEGATIVE_BUTTON_TEXT_RES_ID"
        private const val ARGS_NEUTRAL_BUTTON_TEXT = "ARGS_NEUTRAL_BUTTON_TEXT"
        private const val ARGS_NEUTRAL_BUTTON_TEXT_RES_ID = "ARGS_NEUTRAL_BUTTON_TEXT_RES_ID"
        private const val ARGS_EDIT_TEXT = "ARGS_EDIT_TEXT"
        private const val ARGS_EDIT_TEXT_HINT = "ARGS_EDIT_TEXT_HINT"
        private const val ARGS_EDIT_TEXT_HINT_RES_ID = "ARGS_EDIT_TEXT_HINT_RES_ID"
        private const val ARGS_REQUEST_FOCUS_BUTTON_TYPE = "ARGS_REQUEST_FOCUS_BUTTON_TYPE"
        private const val ARGS_CANCELABLE = "ARGS_CANCELABLE"
        private const val ARGS_EXTRAS = "ARGS_EXTRAS"
    }

    class Builder {
        enum class ButtonType {
            POSITIVE, NEGATIVE, NEUTRAL
        }

        /**
         * Created by the first setter; build passes it on as it stands, and onCreate calls
         * requireArguments, so at least one setter must run before build.
         */
        private var args: Bundle? = null
        var targetFragment: Fragment? = null

        private fun ensureArgs(): Bundle {
            if (args == null) {
                args = Bundle()
            }
            return args!!
        }

        fun setTitle(title: String?): Builder {
            ensureArgs().putString(ARGS_TITLE, title)
            return this
        }

        fun setMessage(message: String?): Builder {
            ensureArgs().putString(ARGS_MESSAGE, message)
            return this
        }

        fun setPositiveButtonText(text: String?): Builder {
            ensureArgs().putString(ARGS_POSITIVE_BUTTON_TEXT, text)
            return this
        }

        fun setNegativeButtonText(text: String?): Builder {
            ensureArgs().putString(ARGS_NEGATIVE_BUTTON_TEXT, text)
            return this
        }

        fun setExtras(extras: Bundle?): Builder {
            ensureArgs().putBundle(ARGS_EXTRAS, extras)
            return this
        }

        /**
         * Throws when a target is set but doesn't implement Listener; with no target, onAttach
         * looks for a Listener on the host context.
         */
        fun build(): SimpleDialogFragment {
            if (targetFragment != null && targetFragment !is Listener) {
                throw RuntimeException("Target Fragment must implement listener")
            }
            val fragment = SimpleDialogFragment()
            fragment.arguments = args
            if (targetFragment != null) {
                fragment.setTargetFragment(targetFragment, DEFAULT_CODE)
            }
            return fragment
        }
    }


    /**
     * Set in onAttach and cleared in onDetach; onCancel reports through it only while it is
     * non-null.
     */
    var listener: Listener? = null
    /**
     * Exists only when ARGS_EDIT_TEXT is true, from onCreateDialog until onDestroyView.
     */
    private var editTextHolder: EditTextHolder? = null

    @Inject
    lateinit var alertDialogBuilderFactory: DialogBuilderFactory

    override fun onAttach(context: Context) {
        // The target fragment takes precedence; otherwise the host context is used if it
        // implements Listener, and if neither does, listener stays null.
        super.onAttach(context)

        // Listen to result
        listener = targetFragment as? Listener ?: context as? Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the application scope; onCreate runs before onCreateDialog, which needs the
        // injected factory.
        Toothpick.inject(
            this,
            Toothpick.openScope(
                requireActivity().application
            )
        )
        val args = requireArguments()
        // The dialog is not cancelable unless ARGS_CANCELABLE is true.
        isCancelable = args.getBoolean(ARGS_CANCELABLE, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialogBuilder = alertDialogBuilderFactory.createDialogBuilder(requireContext())
        val args = requireArguments()
        var dialogTitle: String? = getTextOrResId(args, ARGS_TITLE, ARGS_TITLE_RES_ID)
        // Check if we have an icon
        val dialogIconResId = args.getInt(ARGS_ICON_RES_ID, -1)
        // Only positive resource ids count, so the default -1 and 0 both mean no icon.
        val hasDialogIconResId = dialogIconResId > 0

        // If we have an icon but no title, we still need to display something in the title
        // Or else the icon won't appear
        if (hasDialogIconResId && (dialogTitle == null || dialogTitle.isEmpty())) {
            dialogTitle = " "
        }

        // Title
        alertDialogBuilder.setTitle(dialogTitle)

        // Icon
        if (hasDialogIconResId) {
            val drawable =
                AppCompatResources.getDrawable(requireContext(), dialogIconResId)

            // AlertDialog shares icon amongst all instances
            val mutableDrawable = drawable?.mutate()
            // mutate() gives this drawable its own state, so the tint below doesn't change other
            // users of the same resource.
            if (mutableDrawable != null) {
                // Apply the color filter
                val themedContext = alertDialogBuilder.context
                // The color comes from the builder's themed context; SRC_IN paints the icon's
                // opaque pixels in that color.
                val primaryColor = themedContext.theme.primaryColor
                mutableDrawable.colorFilter = PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_IN)
            }
            alertDialogBuilder.setIcon(mutableDrawable)
        }

        // Message
        alertDialogBuilder.setMessage(getTextOrResId(args, ARGS_MESSAGE, ARGS_MESSAGE_RES_ID))

        // Buttons
        val positiveButtonText = getTextOrResId(args, ARGS_POSITIVE_BUTTON_TEXT, ARGS_POSITIVE_BUTTON_TEXT_RES_ID)
        val negativeButtonText = getTextOrResId(args, ARGS_NEGATIVE_BUTTON_TEXT, ARGS_NEGATIVE_BUTTON_TEXT_RES_ID)
        val neutralButtonText = getTextOrResId(args, ARGS_NEUTRAL_BUTTON_TEXT, ARGS_NEUTRAL_BUTTON_TEXT_RES_ID)
        // A button is added only when its text resolves, so with none set the dialog has no
        // buttons.
        if (positiveButtonText != null) {
            alertDialogBuilder.setPositiveButton(positiveButtonText, SimpleDialogPositiveListener(this))
        }
        if (negativeButtonText != null) {
            alertDialogBuilder.setNegativeButton(negativeButtonText, SimpleDialogNegativeListener(this))
        }
        if (neutralButtonText != null) {
            alertDialogBuilder.setNeutralButton(neutralButtonText, SimpleDialogNeutralListener(this))
        }
        val hasEditText = args.getBoolean(ARGS_EDIT_TEXT, false)
        // Inflated with no parent and handed to the builder; the hint is applied only if a hint
        // text or hint resource resolves.
        if (hasEditText) {
            // Create edit text
            val editText = LayoutInflater.from(requireContext())
                .inflate(R.layout.simpledialog_edittext, null)
            alertDialogBuilder.setView(editText)
            editTextHolder = EditTextHolder(editText)
            val hint = getTextOrResId(requireArguments(), ARGS_EDIT_TEXT_HINT, ARGS_EDIT_TEXT_HINT_RES_ID)
            if (hint != null && editTextHolder != null) {
                editTextHolder?.editText?.let {
                    it.hint = hint
                }
            }
        }
        val dialog = alertDialogBuilder.create()
        // Makes onShow run when the dialog appears, so that focus can be moved.
        dialog.setOnShowListener(this)
        return dialog
    }

    override fun onShow(di: DialogInterface) {
        var buttonIdx = DialogInterface.BUTTON_POSITIVE
        // Only ButtonType values match, e.g. NEGATIVE focuses BUTTON_NEGATIVE; an absent or other
        // value returns without moving focus.
        when (requireArguments().get(ARGS_REQUEST_FOCUS_BUTTON_TYPE)) {
            Builder.ButtonType.POSITIVE -> buttonIdx = DialogInterface.BUTTON_POSITIVE
            Builder.ButtonType.NEGATIVE -> buttonIdx = DialogInterface.BUTTON_NEGATIVE
            Builder.ButtonType.NEUTRAL -> buttonIdx = DialogInterface.BUTTON_NEUTRAL
            else -> {
                return
            }
        }
        (di as? AlertDialog)?.getButton(buttonIdx)?.requestFocus()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Passes the ARGS_EXTRAS bundle, null if none was set; nothing is sent without arguments
        // or a listener.
        arguments?.let { listener?.onDialogCancel(this, it.getBundle(ARGS_EXTRAS)) }
    }

    override fun onDestroyView() {
        // Hides the keyboard while the EditText is still reachable, before the holder is dropped.
        editTextHolder?.editText?.let { KeyboardUtils.hideKeyboard(it) }
        editTextHolder = null
        super.onDestroyView()
    }

    override fun onDetach() {

        // Clean
        listener = null
        super.onDetach()
    }

    private class EditTextHolder(contentView: View) {
        /**
         * The layout must contain this id; otherwise assigning null to the non-null property
         * throws.
         */
        val editText: EditText = contentView.findViewById(R.id.editText_simpleDialogFragment)
    }

    // Listener
    interface Listener {
        fun onDialogDismiss(dialog: DialogFragment)
        fun onDialogPositive(dialog: DialogFragment, extras: Bundle?)
        fun onDialogCancel(dialog: DialogFragment, extras: Bundle?)
        fun onDialogNeutral(dialog: DialogFragment?, extras: Bundle?)
    }

    // Helper
    private fun getTextOrResId(args: Bundle, textKey: String, textResIdKey: String): String? {
        val text = args.getString(textKey)
        if (text != null) {
            return text
        }
        val textResId = args.getInt(textResIdKey, -1)
        return if (textResId > 0) getString(textResId) else null
    }
}
