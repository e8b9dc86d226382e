/*
 * Drives a reset-password screen inside a host fragment. It places a child form fragment, then
 * watches the shared form view model for navigation to the confirmation destination. When that
 * happens, it pushes the value of the first email field into the delegate view model's result. The
 * result observer then fills the bound views and flips the animator to its second child. bind must
 * run before a result arrives, or the update is skipped because binding is still null.
 * observeViewModels uses the fragment's view lifecycle owner, so it can only be called once the
 * view exists.
 */
package app.resetpassword

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.obnomex.feature.form.domain.model.ChangePasswordFormDestination
import com.obnomex.feature.form.presentation.FormSharedViewModel
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.feature.resetpassword.ResetPasswordDelegateViewModel
import fr.evradex.app.R
import app.dispatch7.FormNavigation
import app.dispatch7.FormNavigationRequest
import app.asset.AppUiUtils
import com.obnomex.feature.form.domain.model.filterEmailInputFields
import fr.m6.m6replay.analytics.TaggingPlanSet

class ResetPasswordFormController(
    private val fragment: Fragment,
    private val gravity: Int
) {
    /**
     * Lazily created on first access, scoped to the host fragment and built by the injected
     * factory producer; the same applies to the shared form view model below.
     */
    private val resetPasswordViewModel: ResetPasswordDelegateViewModel by fragment.viewModels(
        factoryProducer = fragment.scopedInjectedFactoryProducer()
    )
    private val formSharedViewModel: FormSharedViewModel by fragment.viewModels(
        factoryProducer = fragment.scopedInjectedFactoryProducer()
    )
    /**
     * Stays null until bind; while it is null, results reaching the observer change no views.
     */
    var binding: Binding? = null

    fun addFormFragment(savedInstanceState: Bundle?, formFragment: Fragment) {
        // Only on a fresh creation: after a restore the child fragment manager has already
        // re-added the form, and replacing it again would build a second instance and drop its
        // state.
        if (savedInstanceState == null) {
            val transaction = fragment.childFragmentManager.beginTransaction()
            transaction.replace(
                R.id.containerView_resetPassword_form,
                formFragment
            )
            transaction.commit()
        }
    }

    fun bind(binding: Binding) {
        // The success screen's button tells the fragment (a Listener) that the reset is confirmed.
        binding.submitButton.setOnClickListener {
            (fragment as? Listener)?.onResetConfirmed()
        }
        // Stored after the click listener is set so the result observer can reach these views
        // later.
        this.binding = binding
    }

    fun observeViewModels() {
        // Reports the page opening each time this method runs, so calling it more than once per
        // view reports more than once.
        TaggingPlanSet.reportPasswordResetPageOpen()
        formSharedViewModel.state.observe(fragment.viewLifecycleOwner, EventObserver<FormNavigationRequest> { navRequest ->
            if (navRequest is FormNavigationRequest.ActionNavigation) {
                val viewModel = resetPasswordViewModel
                when (val navigationAction = navRequest.action) {
                    is FormNavigation.NavigateToScreen -> {
                        // Only navigation to the confirmation destination produces a result; other
                        // destinations are ignored.
                        if (navigationAction.destinationScreen == ChangePasswordFormDestination.ResetPasswordConfirmation) {
                            // With no email field among the transferred values, or a null value,
                            // nothing is posted and the switcher keeps its current child.
                            navigationAction.valueFieldsToTransfer.filterEmailInputFields()
                                .firstOrNull()
                                ?.value
                                ?.let { viewModel.resultLiveData.setValue(Event(it)) }
                        }
                    }

                    is FormNavigation.NavigateToTarget -> {
                        // No op
                    }

                    is FormNavigation.OpenUrl -> {
                        // No op
                    }
                }
            }
        })
        // For each result, aligns the container and title with the gravity given to the
        // constructor, shows the text as the message and selects the switcher's child at index 1.
        resetPasswordViewModel.resultLiveData.observe(fragment.viewLifecycleOwner, EventObserver<String> { text ->
            binding?.apply {
                container.gravity = gravity
                titleView.gravity = gravity
                messageView.text = text
                switcher.displayedChild = 1
            }
        })
    }

    /**
     * Lets the controller work with any layout that can supply these five views.
     */
    abstract class Binding {
        abstract val switcher: ViewAnimator
        abstract val container: LinearLayout
        abstract val titleView: TextView
        abstract val messageView: TextView
        abstract val submitButton: Button
    }

    /**
     * Implemented by the host fragment to hear the submit button; if the fragment does not
     * implement it, clicks do nothing.
     */
    interface Listener {
        fun onResetConfirmed()
    }
}
