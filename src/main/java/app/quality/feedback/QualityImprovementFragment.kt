/*
 * Dialog where the user writes a feature suggestion and sends it by mail. Each edit of the text
 * goes to the view model, and the submit button passes the whole text to submit. The view model
 * answers with a Submit action, and the fragment then builds a mail from activity-scoped services
 * and opens it for a result. When that result comes back, the state is set to Idle, which switches
 * the ViewAnimator to the thanks page, and the thanks button dismisses the dialog. View references
 * exist only between onCreateView and onDestroyView.
 */
package app.quality.feedback

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.fragment.app.viewModels
import app.account.AccountRepository
import dialogs.FeedbackFragment
import com.obnomex.utils.toothpick.openActivityScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.viewmodel.EventObserver
import app.policy.FunctionalitySuggestionMail
import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase
import fr.m6.m6replay.feature.qualityimprovement.QualityImprovementViewModel
import fr.m6.m6replay.feature.qualityimprovement.QualityImprovementViewModel.Action
import fr.m6.m6replay.feature.qualityimprovement.QualityImprovementViewModel.ViewState
import fr.evradex.app.R

class QualityImprovementFragment : FeedbackFragment(R.attr.paperTheme) {

    companion object {
        /**
         * Marks the mail-app launch so onActivityResult can tell its result apart from results
         * meant for the base dialog.
         */
        private const val REQUEST_CODE_FEATURE_SUGGESTION = 8769
    }

    /**
     * Non-null only while the view exists, which is why every access below goes through a safe
     * call.
     */
    var dialogViews: DialogViews? = null

    private val viewModel: QualityImprovementViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Whatever the mail app returns, the state goes to Idle and the thanks page shows.
        if (requestCode == REQUEST_CODE_FEATURE_SUGGESTION) {
            viewModel.state.value = ViewState.Idle
        } else {
            // Results with any other request code are left to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_featuresuggestion_dialog, container, false).also {
            // Each view is looked up once here and then reused by the listeners, updateUi and
            // onSubmitClicked.
            dialogViews = DialogViews(it).apply {
                // The thanks text is a format string that gets the app's display name as its
                // argument.
                thanksMessage.text = getString(R.string.qualityImprovement_functionalitySuggestionThanksDialog_message,
                    getString(R.string.all_appDisplayName))

                contentInput.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Every edit hands the full current text to the view model, and a null
                        // Editable is ignored.
                        s?.let {
                            viewModel.onContentChanged(it.toString())
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                })

                submitButton.setOnClickListener(::onSubmitClicked)
                thanksButton.setOnClickListener {
                    dismiss()
                }
            }

        }

    override fun onDestroyView() {
        // Dropping the references before super means no destroyed view is kept alive through this
        // field.
        dialogViews = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops UI updates once the view is destroyed, so
        // updateUi never runs on released views.
        viewModel.state.observe(viewLifecycleOwner) { updateUi(it) }
        viewModel.events.observe(viewLifecycleOwner, EventObserver { event: Action ->
            when (event) {
                is Action.Submit -> {
                    val eventActivity = activity
                    // If the fragment is no longer attached, activity is null, and the Submit
                    // action is dropped without sending anything.
                    if (eventActivity != null) {
                        // The geolocation use case and the account repository come from the
                        // activity's scope and are handed to the mail builder.
                        val scope = eventActivity.openActivityScope()
                        val mail = FunctionalitySuggestionMail(
                            eventActivity,
                            event.userMessage,
                            scope.getInstance(GetLocalGeolocationUseCase::class.java, null),
                            scope.getInstance(AccountRepository::class.java, null)
                        )
                        // Starting the mail app for a result is what later triggers the switch to
                        // the thanks page in onActivityResult.
                        startActivityForResult(mail.createIntent(), REQUEST_CODE_FEATURE_SUGGESTION)
                    }
                }
            }
        })
    }

    private fun onSubmitClicked(view: View) {
        // If the views are gone or the text is null, an empty string is submitted.
        viewModel.submit(dialogViews?.contentInput?.text?.toString().orEmpty())
    }

    private fun updateUi(viewState: ViewState?) {
        // Editing shows the form; Idle, set once the mail app returns, shows the thanks page. A
        // null state leaves the current page as it is.
        when (viewState) {
            is ViewState.Editing -> {
                dialogViews?.run {
                    // The page index is found from the child view's id rather than fixed in code,
                    // so it stays correct if the pages are reordered in the layout.
                    animator.displayedChild =
                        animator.indexOfChild(animator.findViewById<View>(R.id.view_featureSuggestionDialog_content))
                    // The state decides whether submitting is allowed.
                    submitButton.isEnabled = viewState.isButtonEnabled
                }
            }
            ViewState.Idle -> {
                dialogViews?.run {
                    animator.displayedChild =
                        animator.indexOfChild(animator.findViewById<View>(R.id.view_featureSuggestionDialog_thanks))
                }
            }
            null -> Unit
        }
    }

    /**
     * Looks up every view the dialog uses from the inflated layout, all at once, when it is
     * constructed.
     */
    class DialogViews(view: View) {
        val animator: ViewAnimator = view.findViewById<ViewAnimator>(R.id.viewAnimator_featureSuggestionDialog)
        val contentInput: EditText = view.findViewById(R.id.editText_featureSuggestionDialog_content)
        val submitButton: Button = view.findViewById(R.id.button_featureSuggestionDialog_action)
        val thanksMessage: TextView = view.findViewById(R.id.textView_featureSuggestionThanksDialog_message)
        val thanksButton: Button = view.findViewById(R.id.button_featureSuggestionThanksDialog_action)
    }
}
