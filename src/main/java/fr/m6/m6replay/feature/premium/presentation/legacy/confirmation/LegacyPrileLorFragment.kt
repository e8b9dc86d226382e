/*
 * Hosts a subscription confirmation step by handing all work to a controller. The controller is
 * built in onCreate from navigation args, a scoped view model and the legacy decoration as its
 * view factory. Each lifecycle call is then forwarded to it: onCreateView builds the view,
 * onViewCreated binds observers, onDestroyView drops the view references, and a confirmed
 * subscription submits the offer.
 */
package fr.m6.m6replay.feature.premium.presentation.legacy.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.feature.premium.presentation.legacy.PremiumSubscriptionFlowLegacyDecoration
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorViewModel
import confirmation.LegacyPrileLorFragmentArgs
import prilelor.PrileLorController
import app.premium.subscribe.PremiumSubscribeListener

class LegacyPrileLorFragment : Fragment(), PremiumSubscribeListener {

    private val args by navArgs<LegacyPrileLorFragmentArgs>()

    private val viewModel: PrileLorViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    /**
     * Set in onCreate, which runs before every view callback that uses it.
     */
    private lateinit var delegate: PrileLorController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate = PrileLorController(
            fragment = this,
            params = args.params,
            viewModel = viewModel,
            viewFactory = PremiumSubscriptionFlowLegacyDecoration()
        )
        // Runs on every fragment creation, including recreation after a configuration change.
        delegate.submitParams()
    }

    /* Fragment lifecycle */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return delegate.createView(inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delegate.bindObservers(view)
    }

    override fun onDestroyView() {
        // Cleared before super so the controller keeps no references to the destroyed view
        // hierarchy.
        delegate.views = null
        super.onDestroyView()
    }

    /* Subscribe listener */

    override fun onSubscriptionConfirmed() {
        delegate.submitOffer()
    }

}
