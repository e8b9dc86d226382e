/*
 * Hosts the coupon-entry screen through a delegate. In onCreate, the fragment picks an onboarding
 * or standalone decoration from argOrigin. It then builds the delegate from the request, the
 * optional theme, the injected view model and that decoration. Unlike the confirmation screen, it
 * sends no initial effect. Later lifecycle and account callbacks are forwarded to that delegate.
 */
package fr.evradex.app.mobile.feature.premium.presentation.coupon

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import fr.m6.m6replay.feature.account.AccountListener
import fr.m6.m6replay.feature.freemium.presentation.PremiumSubscriptionFlowDecoration
import fr.m6.m6replay.feature.freemium.presentation.coupon.BririToFragmentDelegate
import fr.m6.m6replay.feature.freemium.presentation.coupon.BririToViewModel
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionOrigin
import fr.m6.m6replay.fragment.BaseFragment
import fr.m6.m6replay.viewmodel.getInjectedFactoryProducer
import fr.evradex.app.mobile.feature.premium.presentation.PremiumSubscriptionFlowOnboardingDecoration
import fr.evradex.app.mobile.feature.premium.presentation.PremiumSubscriptionFlowStandaloneDecoration

class SaltoBririToFragment : BaseFragment(), AccountListener {

    /**
     * Public, and read through fromBundle, so a missing "argOrigin" or "argRequest" throws on
     * first access.
     */
    val args: SaltoBririToFragmentArgs by navArgs()
    private val viewModel by viewModels<BririToViewModel>(factoryProducer = getInjectedFactoryProducer())
    private lateinit var delegate: BririToFragmentDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ON_BOARDING selects the onboarding decoration; any other origin gets the standalone one.
        val decoration: PremiumSubscriptionFlowDecoration = when (args.argOrigin) {
            PremiumSubscriptionOrigin.ON_BOARDING -> {
                PremiumSubscriptionFlowOnboardingDecoration()
            }
            else -> {
                PremiumSubscriptionFlowStandaloneDecoration()
            }
        }
        // argTheme is passed as given and may be null.
        delegate = BririToFragmentDelegate(
                this,
                args.argRequest,
                args.argTheme,
                viewModel,
                decoration)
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
        // Released before the superclass call so the delegate drops its view references along with
        // the view.
        delegate.viewHolder = null
        super.onDestroyView()
    }

    override fun onAccountResult(
            requestCode: Int,
            success: Boolean,
            activityResult: Uri?) {
        // The arguments are dropped; only the fact that a result arrived reaches the delegate.
        delegate.onAccountResult()
    }
}
