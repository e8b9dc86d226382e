/*
 * Hosts a child form screen for changing the password and turns the form's navigation requests
 * into dialogs. The form's requests arrive through the shared form view model. The change-password
 * and reset-password destinations are converted into Event values on the password view model.
 * Separate observers on those events open the update-password or reset-password dialog in the
 * parent fragment manager. Other navigation actions, and any request that is not an action
 * navigation, cause nothing to happen.
 */
package fr.m6.m6replay.feature.accountinformation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.obnomex.feature.form.domain.model.ChangePasswordFormDestination
import com.obnomex.feature.form.presentation.FormSharedViewModel
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import app.feature.form.FormFragment
import fr.m6.m6replay.feature.accountinformation.data.ChangePasswordFormRepository
import fr.m6.m6replay.fragment.ThemedFragment
import fr.evradex.app.R
import app.dispatch7.FormNavigation
import app.dispatch7.FormNavigationRequest
import resetpassword.ResetPasswordFragment
import toothpick.Toothpick
import app.settings.password.UpdatePasswordFragment

class ChangePasswordFragment : ThemedFragment() {

    // region View Models
    private val changePasswordViewModel: ChangePasswordViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    private val formSharedViewModel: FormSharedViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    // endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injects this fragment into the scope opened for it, before onViewCreated first reads the
        // lazily created view models.
        Toothpick.inject(this, openFragmentScope())

        // On recreation the child fragment manager restores the existing FormFragment, so
        // replacing it again would discard the form's restored state.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container_view,
                    FormFragment.newInstance(
                        "ChangePassword",
                        ChangePasswordFormRepository::class.java
                    ),
                    null
                ).commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_changepassword, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only ActionNavigation requests are handled here; any other request type reaches no
        // branch and is ignored.
        formSharedViewModel.state.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is FormNavigationRequest.ActionNavigation -> {
                    when (val action = event.action) {
                        is FormNavigation.NavigateToScreen -> {
                            when (action.destinationScreen) {
                                ChangePasswordFormDestination.ChangePassword -> {
                                    // Setting value directly is fine because LiveData delivers
                                    // observer callbacks on the main thread.
                                    changePasswordViewModel.updatePasswordEvent.value =
                                        Event(Unit)
                                }
                                ChangePasswordFormDestination.ResetPassword -> {
                                    // The email is null when there is no account or profile, and
                                    // the reset dialog then opens with a null initial email.
                                    changePasswordViewModel.resetPasswordEvent.value =
                                        Event(changePasswordViewModel.userProvider.getAccount()?.profile?.email)
                                }
                            }
                        }
                        is FormNavigation.NavigateToTarget -> {
                        }
                        is FormNavigation.OpenUrl -> {
                        }
                    }
                }
            }
        })

        changePasswordViewModel.updatePasswordEvent.observe(
            viewLifecycleOwner,
            EventObserver {
                // The tag lookup keeps a second update dialog from stacking on top of one already
                // showing, for example after two quick events.
                if (parentFragmentManager.findFragmentByTag(TAG_UPDATE_PASSWORD_DIALOG) == null) {
                    val updatePasswordFragment = UpdatePasswordFragment()
                    // Links the dialog back to this fragment with request code 0.
                    updatePasswordFragment.setTargetFragment(this, 0)
                    updatePasswordFragment.show(
                        parentFragmentManager,
                        TAG_UPDATE_PASSWORD_DIALOG
                    )
                }
            }
        )

        // Same guard as for the update dialog, using the reset tag, so only one reset dialog is
        // shown at a time.
        changePasswordViewModel.resetPasswordEvent.observe(viewLifecycleOwner, EventObserver { email ->
            if (parentFragmentManager.findFragmentByTag(TAG_RESET_PASSWORD_DIALOG) == null) {
                val resetPasswordFragment = ResetPasswordFragment()
                // Prefills the reset form with the account email read when the event was created,
                // which may be null.
                resetPasswordFragment.initialEmail = email
                resetPasswordFragment.show(
                    parentFragmentManager,
                    TAG_RESET_PASSWORD_DIALOG
                )
            }
        })
    }
    // endregion

    // region Internal
    companion object {
        private const val REQUEST_CODE = 0
        /**
         * Used both to show the update dialog and to look it up, so the two uses must keep the
         * same value.
         */
        private const val TAG_UPDATE_PASSWORD_DIALOG = "TAG_UPDATE_PASSWORD_DIALOG"
        /**
         * Used both to show the reset dialog and to look it up for the duplicate check.
         */
        private const val TAG_RESET_PASSWORD_DIALOG = "TAG_RESET_PASSWORD_DIALOG"
    }
    // endregion
}
