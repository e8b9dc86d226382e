/*
 * Shows a feedback dialog where the user types an issue report, hands it to a mail intent, and
 * then shows a thanks view. Text edits and the send button are forwarded to the view model. Its
 * state LiveData picks the visible animator child and the button's enabled flag. Its Submit event
 * builds an IssueReportMail intent from the message, using a geolocation use case and an account
 * repository taken from the activity scope. When that activity returns, the state is set to Idle,
 * which shows the thanks page, and the thanks page's button dismisses the dialog.
 */
package app.ui.misc

import app.account.AccountRepository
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
import androidx.lifecycle.Observer
import com.obnomex.utils.toothpick.openActivityScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import dialogs.FeedbackFragment
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase
import fr.m6.m6replay.feature.qualityimprovement.QualityImprovementViewModel
import fr.evradex.app.R
import app.policy.IssueReportMail

class QualityImprovementFragment : FeedbackFragment(R.attr.paperTheme) {

    /**
     * The view model comes from the factory given by scopedInjectedFactoryProducer and is created
     * lazily on first access.
     */
    private val viewModel by viewModels<QualityImprovementViewModel>(factoryProducer = scopedInjectedFactoryProducer())

    /**
     * This is non-null only between onCreateView and onDestroyView, and the state observer returns
     * early when it is null.
     */
    var binding: ViewHolder? = null

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The result code is not checked, so any return from the mail activity, including a
            // cancel, moves the state to Idle and shows the thanks view.
            ISSUE_REPORTING_DIALOG_REQUEST_CODE -> {
                viewModel.state.value = QualityImprovementViewModel.ViewState.Idle
            }
            else -> super.onActivityResult(requestCode, resultCode, data)

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_issuereporting_dialog, container, false)
        val binding = ViewHolder(view)
        // Both messages take the app display name as their format argument.
        binding.messageView.text = getString(R.string.qualityImprovement_issueReportingDialog_message, getString(R.string.all_appDisplayName))
        binding.thanksMessageView.text = getString(R.string.qualityImprovement_issueReportingThanksDialog_message, getString(R.string.all_appDisplayName))
        binding.contentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each edit is forwarded to the view model. The button is enabled only while the
            // emitted state is Editing with a non-blank text.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    viewModel.onContentChanged(s.toString())
                }
            }
        })
        binding.actionButton.setOnClickListener {
            // The submitted text is read directly from the field, not from the view model's state.
            viewModel.submit(binding.contentEditText.text.toString())
        }
        binding.thanksActionButton.setOnClickListener {
            dismiss()
        }
        this.binding = binding
        return view
    }

    override fun onDestroyView() {
        // Clearing the holder drops the references to the destroyed views.
        binding = null
        super.onDestroyView()
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner, Observer {
            val binding = binding ?: return@Observer
            // Editing shows the form, child 0 of the layout's view animator; Idle, set once the mail
            // intent returns, shows the thanks view, child 1.
            binding.viewAnimator.displayedChild = if (it is QualityImprovementViewModel.ViewState.Idle) 1 else 0
            // Any state other than Editing disables the button.
            binding.actionButton.isEnabled = (it as? QualityImprovementViewModel.ViewState.Editing)?.isButtonEnabled == true
        })
        viewModel.events.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is QualityImprovementViewModel.Action.Submit -> {
                    // If the fragment has no activity when the event arrives, the submit is
                    // dropped and no mail intent starts.
                    activity?.let { activity ->
                        val scope = activity.openActivityScope()
                        // The request code lets onActivityResult tell this result apart from the
                        // others it passes to super.
                        startActivityForResult(
                                IssueReportMail(
                                        activity,
                                        it.userMessage,
                                        scope.getInstance(GetLocalGeolocationUseCase::class.java, null),
                                        scope.getInstance(AccountRepository::class.java, null)
                                ).createIntent(), ISSUE_REPORTING_DIALOG_REQUEST_CODE)
                    }
                }
            }
        })
    }

    companion object {
        private const val ISSUE_REPORTING_DIALOG_REQUEST_CODE = 4532
    }

    /**
     * Looks up each dialog view once per created view, so the listeners and observers do not
     * search the hierarchy again.
     */
    class ViewHolder(view: View) {
        val viewAnimator: ViewAnimator = view.findViewById(R.id.viewAnimator_issueReportingDialog)
        val messageView: TextView = view.findViewById(R.id.textView_issueReportingDialog_message)
        val contentEditText: EditText = view.findViewById(R.id.editText_issueReportingDialog_content)
        val actionButton: Button = view.findViewById(R.id.button_issueReportingDialog_action)
        val thanksMessageView: TextView = view.findViewById(R.id.textView_issueReportingThanksDialog_message)
        val thanksActionButton: Button = view.findViewById(R.id.button_issueReportingThanksDialog_action)
    }
}
