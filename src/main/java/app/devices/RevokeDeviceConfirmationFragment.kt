/*
 * Shows a confirmation dialog for revoking a device by hosting a child form whose content comes
 * from RevokeDeviceConfirmationFormRepository, handing it the device id, device name and original
 * target through the form's params bundle. When the form requests an action navigation through the
 * shared FormSharedViewModel, a target is posted on the revoke view model's targetEvent. The
 * observer of that event launches the navigation request and closes the dialog. Toothpick
 * injection in onCreate happens before onViewCreated, where the injected launcher is first used,
 * and the back button simply dismisses the dialog.
 */
package app.devices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import app.delegate.PropertyDelegate
import app.dispatch7.FormNavigation
import app.dispatch7.FormNavigationRequest
import app.dispatch7.FormStepsController
import fr.m6.m6replay.viewmodel.Event as Event2
import fr.m6.m6replay.viewmodel.EventObserver
import app.feature.form.FormFragment
import dialogs.FeedbackFragment
import launcher.NavigationRequestLauncher
import com.obnomex.component.layout.model.Target
import com.obnomex.component.navigation.presentation.NavigationRequest
import com.obnomex.feature.devicesmanagementcenter.data.repository.RevokeDeviceConfirmationFormRepository
import com.obnomex.feature.devicesmanagementcenter.mobile.presentation.RevokeDeviceConfirmationViewModel
import com.obnomex.feature.form.presentation.FormSharedViewModel
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.evradex.app.R
import toothpick.Toothpick
import toothpick.ktp.delegate.inject

class RevokeDeviceConfirmationFragment : FeedbackFragment(R.attr.paperTheme) {

    /**
     * These three values are read only in onCreate on first creation, to fill the form's params,
     * so they need to be set before the fragment is added.
     */
    var originalTarget: Target by PropertyDelegate()
    var deviceId by PropertyDelegate<String>()
    var deviceName by PropertyDelegate<String>()

    private val formViewModel: FormSharedViewModel by viewModels(
        factoryProducer = scopedInjectedFactoryProducer()
    )

    private val revokeViewModel: RevokeDeviceConfirmationViewModel by viewModels(
        factoryProducer = scopedInjectedFactoryProducer()
    )
    private val navigationRequestLauncher: NavigationRequestLauncher by inject()

    /**
     * Enabled from the start and registered against the view lifecycle in onViewCreated, so it
     * stops intercepting back presses once the view is destroyed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, openFragmentScope())
        // On a restore the child fragment manager brings back the existing FormFragment, so the
        // form is added only once; replacing it again would discard the restored form.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                val formFragment = FormFragment.newInstance(
                    repositoryClass = RevokeDeviceConfirmationFormRepository::class.java,
                    alignment = FormStepsController.FormAlignment.START,
                    params = Bundle().also { args ->
                        args.putString("ARGS_DEVICE_ID", deviceId)
                        args.putString("ARGS_DEVICE_NAME", deviceName)
                        args.putParcelable("ARGS_ORIGINAL_TARGET", originalTarget)
                    }
                )
                replace(R.id.containerView_revokeDeviceConfirmation_form, formFragment)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        revokeViewModel.taggingPlan.reportPageOpen()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // Navigation goes through the injected launcher with the fragment's context, and
        // dismissAllowingStateLoss lets the dialog close even if its state has already been saved.
        revokeViewModel.targetEvent
            .observe(viewLifecycleOwner, EventObserver { target ->
                navigationRequestLauncher.launch(
                    context = requireContext(),
                    navigationRequest = NavigationRequest.TargetRequest(target)
                )
                dismissAllowingStateLoss()
            })

        // Only ActionNavigation requests are acted upon; any other request reaching this observer
        // is ignored.
        formViewModel.state.observe(viewLifecycleOwner, EventObserver { formNavigationRequest ->
            when (formNavigationRequest) {
                is FormNavigationRequest.ActionNavigation -> {
                    onFormActionNavigation(formNavigationRequest.action)
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_revokedeviceconfirmation, container, false)
    }

    override fun onStart() {
        super.onStart()
        // As wide as the window allows: a window that wraps its content kept the form's height from
        // a wider measure, and its buttons were cut.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Only NavigateToTarget has an effect: it wraps the target in an Event and feeds targetEvent,
     * whose observer then navigates and dismisses. OpenUrl and NavigateToScreen do nothing.
     */
    private fun onFormActionNavigation(navigation: FormNavigation) {
        when (navigation) {
            is FormNavigation.NavigateToTarget -> {
                revokeViewModel.targetEvent.setValue(Event2(navigation.target))
            }
            is FormNavigation.OpenUrl -> {
            }
            is FormNavigation.NavigateToScreen -> {
            }
        }
    }

    companion object
}
