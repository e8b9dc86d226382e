/*
 * Update prompt dialog built from an UpdaterDialogContent kept in its arguments. onCreate takes a
 * ProfileParameterViewFactory from the application's Toothpick scope. onCreateDialog uses it to
 * set the title and message, adds an update button when an action URI exists, and adds a skip
 * button when the content is skippable. Cancelling a skippable dialog dispatches a skip.
 * Cancelling any other dialog finishes the activity.
 */
package fr.m6.m6replay.fragment

import app.folder2.ProfileParameterViewFactory
import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import fr.m6.m6replay.helper.UpdateResult.UpdaterDialogContent
import toothpick.Toothpick

class UpdaterDialogFragment : DialogFragment() {

    /**
     * Set in onCreate. Reading it earlier throws UninitializedPropertyAccessException, and
     * onCreateDialog depends on that order.
     */
    private lateinit var legacyAlertDialogBuilderFactory: ProfileParameterViewFactory

    interface SkipListener {
        fun onSkip()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val scope = Toothpick.openScope(requireActivity().application)
        legacyAlertDialogBuilderFactory = scope.getInstance(ProfileParameterViewFactory::class.java)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A missing flag reads as false, so cancelling then finishes the activity.
        if (requireArguments().getBoolean(ARGS_SKIPPABLE, false)) {
            dispatchSkip()
        } else {
            requireActivity().finish()
        }
    }

    fun dispatchSkip() {
        // A target fragment that implements SkipListener wins over the activity. If neither
        // implements it, the skip is dropped.
        val skipListener = targetFragment as? SkipListener
            ?: activity as? SkipListener

        skipListener?.onSkip()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val builder = legacyAlertDialogBuilderFactory.create(requireContext())
            .setTitle(args.getString(ARGS_TITLE))
            .setMessage(args.getString(ARGS_MESSAGE))
        // Without an action URI the dialog has no update button.
        args.getParcelable<Uri>(ARGS_ACTION_URI)?.let {
            builder.setUpdateButton(UriClickListener(it, this@UpdaterDialogFragment))
        }

        // The skip button calls the same dispatch as cancelling a skippable dialog.
        if (requireArguments().getBoolean(ARGS_SKIPPABLE, false)) {
            builder.setSkipButton { _, _ -> dispatchSkip() }
        }
        return builder.create()
    }

    // region Factory
    companion object UpdaterDialogFactory {
        private const val ARGS_TITLE = "ARGS_TITLE"
        private const val ARGS_MESSAGE = "ARGS_MESSAGE"
        private const val ARGS_ACTION_URI = "ARGS_ACTION_URI"
        private const val ARGS_SKIPPABLE = "ARGS_SKIPPABLE"

        /**
         * Each field goes into the arguments, so the dialog can be rebuilt from them after
         * recreation.
         */
        fun newInstance(updaterDialogContent: UpdaterDialogContent): UpdaterDialogFragment {
            return UpdaterDialogFragment().apply {
                arguments = bundleOf(
                    ARGS_TITLE to updaterDialogContent.title,
                    ARGS_MESSAGE to updaterDialogContent.message,
                    ARGS_ACTION_URI to updaterDialogContent.actionUri,
                    ARGS_SKIPPABLE to updaterDialogContent.isSkippable
                )
            }
        }
    }
    // endregion
}
