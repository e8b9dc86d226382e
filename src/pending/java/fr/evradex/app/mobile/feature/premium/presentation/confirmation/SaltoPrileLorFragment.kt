/*
 * Hosts the confirmation screen and hands all of its work to a delegate. onCreate picks a
 * decoration from the origin inside the navigation params. It then builds the delegate from this
 * fragment, the params, the injected view model and that decoration, and sends a Refresh effect.
 * View creation, view teardown and account results are all forwarded to the delegate, so the
 * delegate must exist before any of those callbacks run.
 */
package fr.evradex.app.mobile.feature.premium.presentation.confirmation

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import fr.m6.m6replay.feature.account.AccountListener
import fr.m6.m6replay.feature.freemium.presentation.PremiumSubscriptionFlowDecoration
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.confirmation.PrileLorFragmentDelegate
import fr.m6.m6replay.feature.premium.presentation.confirmation.PrileLorViewModel
import fr.m6.m6replay.viewmodel.getInjectedFactoryProducer
import fr.evradex.app.mobile.feature.premium.presentation.PremiumSubscriptionFlowOnboardingDecoration
import fr.evradex.app.mobile.feature.premium.presentation.PremiumSubscriptionFlowStandaloneDecoration

class SaltoPrileLorFragment : Fragment(), AccountListener {

    /**
     * Resolved from the fragment's arguments on first access, which happens in onCreate.
     */
    private val args: SaltoPrileLorFragmentArgs by navArgs()
    private val viewModel: PrileLorViewModel by viewModels(factoryProducer = getInjectedFactoryProducer())
    /**
     * Assigned in onCreate; using it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var delegate: PrileLorFragmentDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only ON_BOARDING gets the onboarding decoration; every other origin falls back to the
        // standalone one.
        val decoration: PremiumSubscriptionFlowDecoration = when (args.params.origin) {
            PremiumSubscriptionOrigin.ON_BOARDING -> {
                PremiumSubscriptionFlowOnboardingDecoration()
            }
            else -> {
                PremiumSubscriptionFlowStandaloneDecoration()
            }
        }
        delegate = PrileLorFragmentDelegate(
                this,
                args.params,
                viewModel,
                decoration)
        // Runs on every onCreate, including when the fragment is recreated, so the view model
        // receives a new Refresh each time, built from the delegate's params.
        delegate.viewModel.effectSubject.onNext(PrileLorViewModel.Effect.Refresh(delegate.params))
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return delegate.onCreateView(inflater, container)
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delegate.onViewCreated(view)
    }

    override fun onDestroyView() {
        // Clearing the holder keeps the destroyed view from staying referenced while the fragment
        // instance lives on.
        delegate.viewHolder = null
        super.onDestroyView()
    }

    override fun onAccountResult(
            requestCode: Int,
            success: Boolean,
            activityResult: Uri?) {
        // requestCode, success and the Uri are ignored; the delegate handles the result on its
        // own.
        delegate.onAccountResult()
    }
}
