/*
 * Shows an email-verification form inside a feedback fragment and listens for the form's
 * navigation events. On first creation, onCreate puts a FormFragment, built from the
 * "EmailVerification" name and ChangeEmailVerificationFormRepository, into a child container; the
 * view from onCreateView holds that container. onViewCreated then observes the shared form view
 * model for the view's lifetime, and onStart widens the dialog window.
 */
package app.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import dialogs.FeedbackFragment
import com.obnomex.feature.form.presentation.FormSharedViewModel
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.viewmodel.EventObserver
import app.feature.form.FormFragment
import fr.m6.m6replay.feature.accountinformation.data.ChangeEmailVerificationFormRepository
import fr.m6.m6replay.feature.accountinformation.view.ChangeEmailVerificationViewModel
import fr.evradex.app.R
import app.dispatch7.FormNavigation
import app.dispatch7.FormNavigationRequest

internal class ChangeEmailVerificationFragment : FeedbackFragment(R.attr.paperTheme) {
    /**
     * Both view models are created lazily on first access, scoped to this fragment, with factories
     * from scopedInjectedFactoryProducer.
     */
    private val emailViewModel: ChangeEmailVerificationViewModel by viewModels(
        factoryProducer = scopedInjectedFactoryProducer()
    )

    private val sharedViewModel: FormSharedViewModel by viewModels(
        factoryProducer = scopedInjectedFactoryProducer()
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null bundle means a fresh start; after recreation the child fragment manager restores
        // the existing FormFragment, and replacing it again would discard that restored form.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                replace(
                    R.id.containerView_changeEmailVerification_form,
                    FormFragment.newInstance(
                        "EmailVerification",
                        ChangeEmailVerificationFormRepository::class.java
                    )
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner rather than the fragment detaches the observer when
        // the view is destroyed, so a rebuilt view doesn't collect duplicate observers.
        sharedViewModel.state.observe(
            viewLifecycleOwner,
            EventObserver { state ->
                when (state) {
                    is FormNavigationRequest.ActionNavigation -> {
                        // Creates the view model; none of the actions is handled here
                        emailViewModel
                        when (state.action) {
                            is FormNavigation.NavigateToScreen,
                            is FormNavigation.OpenUrl -> Unit
                            is FormNavigation.NavigateToTarget -> Unit
                            else -> Unit
                        }
                    }
                    else -> Unit
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates from a clone of the inflater bound to the fragment's own context instead of the
        // inflater's original context.
        return inflater.cloneInContext(requireContext())
            .inflate(R.layout.view_change_email_verification, container, false)
    }

    /**
     * The window is set here, once the dialog exists; when the fragment isn't shown as a dialog,
     * dialog is null and the call is skipped.
     */
    override fun onStart() {
        super.onStart()
        // As wide as the window allows: a window that wraps its content was as narrow as the form's
        // title, and its buttons got no height.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
