/*
 * Fragment that hands its work to a PrileLorController. onCreate reads the navigation arguments,
 * picks an onboarding or standalone decoration from the origin, builds the controller and submits
 * the params. onCreateView and onViewCreated have the controller create the view and bind its
 * observers, and onDestroyView clears the controller's views. As a PremiumSubscribeListener, it
 * forwards onSubscriptionConfirmed to submitOffer. Every later callback relies on onCreate having
 * set the controller first.
 */
package fr.m6.m6replay.feature.premium.presentation.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavArgsLazy
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionFlowOnboardingDecoration
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionFlowStandaloneDecoration
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorViewModel
import prilelor.PrileLorController
import prilelor.DefaultPrileLorFragmentArgs
import app.premium.subscribe.PremiumSubscribeListener

class DefaultPrileLorFragment : Fragment(), PremiumSubscribeListener {

    /**
     * Arguments are parsed on the first read of value, so a fragment with no arguments fails with
     * IllegalStateException at the latest in onCreate.
     */
    private val argumentsLazy: NavArgsLazy<DefaultPrileLorFragmentArgs> = NavArgsLazy(
        DefaultPrileLorFragmentArgs::class,
        { arguments ?: throw IllegalStateException("Fragment $this has null arguments") }
    )

    /**
     * Created through the injected factory producer, scoped to this fragment and passed to the
     * controller.
     */
    private val viewModel: PrileLorViewModel by viewModels(
        factoryProducer = scopedInjectedFactoryProducer()
    )

    /**
     * Set only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var delegate: PrileLorController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only ON_BOARDING gets the onboarding decoration; every other origin falls back to the
        // standalone one.
        val decoration = when (argumentsLazy.value.params.origin) {
            PremiumSubscriptionOrigin.ON_BOARDING -> PremiumSubscriptionFlowOnboardingDecoration()
            else -> PremiumSubscriptionFlowStandaloneDecoration()
        }

        delegate = PrileLorController(this, argumentsLazy.value.params, viewModel, decoration)
        delegate.submitParams()
    }

    override fun onDestroyView() {
        // Drops the controller's hold on the destroyed view hierarchy, since the fragment and
        // controller can outlive it until the next onCreateView.
        delegate.views = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delegate.bindObservers(view)
    }

    override fun onSubscriptionConfirmed() {
        delegate.submitOffer()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs after onCreate, so delegate is already initialized here.
        val result = delegate.createView(inflater, container)
        return result
    }
}
