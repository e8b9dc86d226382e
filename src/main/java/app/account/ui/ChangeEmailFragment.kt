/*
 * Hosts the change-email flow: a FormFragment for "ChangeEmail", backed by
 * ChangeEmailFormRepository, is placed in a child container on first creation. The shared form
 * view model reports navigation requests; reaching the VerifyEmail screen posts an event on the
 * change-email view model, and that event shows a ChangeEmailVerificationFragment dialog under a
 * fixed tag. The back-press callback uses the same tag, so a back press first dismisses that
 * dialog and otherwise goes on to the activity's other back handlers. The tag string has to match
 * in all three places.
 */
package app.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import app.dispatch7.FormNavigation
import app.dispatch7.FormNavigationRequest
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.viewmodel.Event as Event2
import fr.m6.m6replay.viewmodel.EventObserver
import app.feature.form.FormFragment
import com.obnomex.feature.form.domain.model.ChangeEmailFormDestination
import com.obnomex.feature.form.presentation.FormSharedViewModel
import fr.m6.m6replay.feature.accountinformation.view.ChangeEmailViewModel
import fr.m6.m6replay.feature.changeemail.ChangeEmailFormRepository
import fr.m6.m6replay.fragment.ThemedFragment
import fr.evradex.app.R

class ChangeEmailFragment : ThemedFragment() {


    // region Constants
    companion object {
        const val INITIAL_VALUE = 0
    }
    // endregion

    // region Fields - ViewModels
    private val changeEmailViewModel by viewModels<ChangeEmailViewModel>(factoryProducer = scopedInjectedFactoryProducer())
    private val sharedViewModel by viewModels<FormSharedViewModel>(factoryProducer = scopedInjectedFactoryProducer())
    // endregion

    // region Fields - Callbacks
    private val backPressCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        // Runs for each back press while the view exists, since the callback is created enabled
        // and registered in onViewCreated.
        override fun handleOnBackPressed() {
            // Same tag as the show call below; if they differed, back would skip dismissing the
            // dialog.
            val dialog = childFragmentManager.findFragmentByTag("TAG_VERIFY_EMAIL_DIALOG")
            if (dialog is DialogFragment) {
                dialog.dismiss()
            } else {
                // With the callback disabled for the moment, this press reaches the activity's
                // other handlers.
                backPressCallback.isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                // Enabled again right after the dispatch, so the next back press comes to this
                // callback first; without it the fragment would stop intercepting back for good.
                backPressCallback.isEnabled = true
            }
        }
    }
    // endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the child fragment manager restores the existing FormFragment, so
        // replacing it again would start a fresh form and lose what was entered.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                replace(
                    R.id.fragment_container_view,
                    FormFragment.newInstance("ChangeEmail", ChangeEmailFormRepository::class.java)
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_changeemail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // re-adding it on the next onViewCreated doesn't register it twice.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)

        sharedViewModel.state.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                is FormNavigationRequest.ActionNavigation -> {
                    when (val action = it.action) {
                        is FormNavigation.NavigateToScreen -> {
                            // Reaching the verification step asks for the verify-email dialog
                            if (action.destinationScreen == ChangeEmailFormDestination.VerifyEmail) {
                                // A new Event wrapper is set each time, so the observer below
                                // reacts to every arrival at the verification step.
                                changeEmailViewModel.emailChangeEvent.setValue(Event2(Unit))
                            }
                        }
                        is FormNavigation.NavigateToTarget -> {
                        }
                        is FormNavigation.OpenUrl -> {
                        }
                    }
                }
                else -> {
                }
            }
        })

        changeEmailViewModel.emailChangeEvent.observe(viewLifecycleOwner, EventObserver {
            // Shows the dialog only when none is present, so a repeated event or a dialog restored
            // after recreation doesn't stack a second copy.
            if (childFragmentManager.findFragmentByTag("TAG_VERIFY_EMAIL_DIALOG") == null) {
                ChangeEmailVerificationFragment().show(childFragmentManager, "TAG_VERIFY_EMAIL_DIALOG")
            }
        })
    }
    // endregion

}
