/*
 * Hosts the consent flow in its own child container. It starts at the general consent screen or
 * the device consent screen, chosen by the screen argument. Accepting or completing consent pops
 * the back stack of whichever manager holds this fragment. Choosing settings swaps in a device
 * consent screen, and closing finishes the activity.
 */
package fr.m6.m6replay.feature.gdpr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import fr.m6.m6replay.feature.gdpr.viewmodel.DeviceConsentViewModel
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.fragment.DeviceConsentFragment
import fr.m6.m6replay.fragment.home.ConsentFragment
import fr.evradex.app.R

class GdprFlowFragment : BaseFragment(), ConsentFragment.Listener,
    DeviceConsentFragment.Listener {
    companion object {
        private const val ARG_SCREEN = "ARG_SCREEN"
        private const val SCREEN_CONSENT = 0
        private const val SCREEN_DEVICE_CONSENT = 1

        /**
         * onViewCreated reads ARG_SCREEN through requireArguments, which throws if there are no
         * arguments. Pass 0 for the consent screen or 1 for device consent; any other value leaves
         * the container empty.
         */
        @JvmStatic
        fun newInstance(screen: Int): Fragment =
            GdprFlowFragment().apply {
                arguments = bundleOf(ARG_SCREEN to screen)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.consent_fragment_flow, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs only on first creation, because after recreation the child fragment manager
        // restores its own fragments and replacing them again would discard that restored state.
        if (savedInstanceState == null) {
            when (requireArguments().getInt(ARG_SCREEN)) {
                SCREEN_CONSENT -> {
                    childFragmentManager.commit {
                        replace(R.id.frameLayout_consentFlow, ConsentFragment())
                    }
                }

                SCREEN_DEVICE_CONSENT -> {
                    goToDeviceConsent(true)
                }
            }
        }
    }

    override fun onConsentAcceptCompleted() {
        finishFlow()
    }

    override fun onConsentSettingsSelected() {
        goToDeviceConsent(false)
    }

    override fun onConsentClosed() {
        requireActivity().finish()
    }

    override fun onDeviceConsentCompleted() {
        finishFlow()
    }

    /**
     * Pops the parent fragment's child back stack when this fragment is nested, otherwise the
     * activity's. With neither, nothing happens. popBackStack is asynchronous.
     */
    fun finishFlow() {
        (parentFragment?.childFragmentManager ?: activity?.supportFragmentManager)?.popBackStack()
    }

    /**
     * true selects Source.SERVER with SavingMode.IMMEDIATE; false selects Source.DEFAULT with
     * SavingMode.ON_SUBMIT. Both are passed as enum names. The replace is not added to the back
     * stack.
     */
    fun goToDeviceConsent(fromServer: Boolean) {
        childFragmentManager.commit {
            val deviceConsentFragment: Fragment
            if (fromServer) {
                deviceConsentFragment = DeviceConsentFragment().apply {
                    arguments = Bundle().apply {
                        putString(
                            DeviceConsentFragment.ARG_SOURCE,
                            DeviceConsentViewModel.Source.SERVER.name
                        )
                        putString(
                            DeviceConsentFragment.ARG_SAVING_MODE,
                            DeviceConsentViewModel.SavingMode.IMMEDIATE.name
                        )
                    }
                }
            } else {
                deviceConsentFragment = DeviceConsentFragment().apply {
                    arguments = Bundle().apply {
                        putString(
                            DeviceConsentFragment.ARG_SOURCE,
                            DeviceConsentViewModel.Source.DEFAULT.name
                        )
                        putString(
                            DeviceConsentFragment.ARG_SAVING_MODE,
                            DeviceConsentViewModel.SavingMode.ON_SUBMIT.name
                        )
                    }
                }
            }

            replace(
                R.id.frameLayout_consentFlow,
                deviceConsentFragment
            )
        }
    }
}
