package fr.m6.m6replay.feature.premium.presentation.freecoupon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.google.android.material.textfield.TextInputLayout
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.TraceMachine
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import deeplink.UriLauncher
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionFlowOnboardingDecoration
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionFlowStandaloneDecoration
import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponSubmissionViewModel.Effect
import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponSubmissionViewModel.ViewAction
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.fragment.findParentOrTarget
import fr.evradex.app.R
import premium.request.PremiumLoginRequest
import app.premium.freecoupon.FreeCouponSubmissionFragmentArgs
import ui.status.ErrorViewListener
import ui.status.StatusView
import subscription3.PremiumSubscriptionListener
import toothpick.Toothpick
import toothpick.ktp.delegate.EagerDelegateProvider

@Instrumented
class FreeCouponSubmissionFragment : Fragment(),
    TraceFieldInterface {

    private class Views(view: View, val decoration: StatusView) {
        val textView: TextView = view.findViewById(R.id.textView_freeCouponSubmission_partnerLink)
        val textInputLayout: TextInputLayout =
            view.findViewById(R.id.textInputLayout_freeCouponSubmission_entryCode)
        val editText: EditText = view.findViewById(R.id.editText_freeCouponSubmission_entryCode)
        val button: Button = view.findViewById(R.id.button_freeCouponSubmission_action)
    }

    private val viewModel: FreeCouponSubmissionViewModel by viewModels(
        factoryProducer = scopedInjectedFactoryProducer()
    )

    private val args: FreeCouponSubmissionFragmentArgs by navArgs()

    private val uriLauncher: UriLauncher by EagerDelegateProvider(UriLauncher::class.java)

    private var views: Views? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every enterMethod here is paired with exitMethod at the end of the method.
        TraceMachine.startTracing("FreeCouponSubmissionFragment")
        TraceMachine.enterMethod(null, "FreeCouponSubmissionFragment#onCreate", null)
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate. This injection also supplies uriLauncher, so uriLauncher must
        // not be used before it.
        Toothpick.inject(this, openFragmentScope())
        TraceMachine.exitMethod()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        TraceMachine.enterMethod(null, "FreeCouponSubmissionFragment#onCreateView", null)
        // Only ON_BOARDING gets the onboarding decoration. Every other origin gets the standalone
        // one.
        val decoration: StatusView = when (args.origin) {
            PremiumSubscriptionOrigin.ON_BOARDING -> PremiumSubscriptionFlowOnboardingDecoration()
            else -> PremiumSubscriptionFlowStandaloneDecoration()
        }
        val view = decoration.createView(inflater, container, { layoutInflater, parent ->
            val layoutView = layoutInflater.inflate(
                R.layout.free_coupon_submission_fragment,
                parent,
                false
            )
            Views(layoutView, decoration).also { views ->
                views.button.setOnClickListener {
                    // Submit is dispatched before Dismiss on every click.
                    viewModel.actions.dispatch(
                        ViewAction.Submit(
                            views.editText.text.toString().uppercase()
                        )
                    )
                    viewModel.actions.dispatch(ViewAction.Dismiss)
                }
                // Kept so the effects observer can reach the views, and cleared in onDestroyView
                // so no view outlives its layout.
                this.views = views
            }
            return@createView layoutView
        }, object : ErrorViewListener {
            override fun onConfirm() {
                // Logged-in users get Finish, which dismisses the flow. Everyone else gets Login,
                // which the state observer routes to navigateToOffers.
                viewModel.stateLiveData.value =
                    if (viewModel.userManager.isLoggedIn()) Event(
                        Effect.Finish
                    ) else Event(
                        Effect.Login(
                            PremiumLoginRequest(
                                displaySignupButton = false,
                                isSignupEnabled = true,
                                preselectedPlans = emptyList(),
                                unlockingPremiumCardSwitch = false
                            )
                        )
                    )
            }

            override fun onRetry() {
                // No action is required
            }

            override fun onDismiss() {
                // No action is required
            }
        })
        TraceMachine.exitMethod()
        return view
    }

    override fun onDestroyView() {
        // Cleared before super so later observer callbacks see null.
        this.views = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Dismiss is dispatched every time the fragment resumes, including the first time.
        viewModel.actions.dispatch(ViewAction.Dismiss)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set again on every view creation, before the observers below are attached.
        viewModel.request = args.freeCouponSubmissionRequest
        viewModel.stateLiveData.observe(
            viewLifecycleOwner,
            EventObserver {
                when (it) {
                    is Effect.ShowOffer -> {
                        // With no PremiumSubscriptionListener among parents or target, these
                        // effects do nothing.
                        findSubscriptionListener()?.confirmFreeCouponOffer(it.request)
                    }

                    is Effect.OpenUrl -> {
                        uriLauncher.open(requireContext(), it.url.toUri())
                    }

                    is Effect.Login -> {
                        findSubscriptionListener()?.navigateToOffers(it.request)
                    }

                    Effect.Finish -> {
                        findSubscriptionListener()?.dismiss()
                    }
                }
            }
        )
        viewModel.effects.observe(
            viewLifecycleOwner,
            Observer {
                // After onDestroyView, views is null and the update is dropped.
                views?.also { view ->
                    if (it.loading) {
                        view.decoration.showLoadingView()
                    } else {
                        view.decoration.showContentView()
                    }

                    // An empty message turns the error off, which also hides any error shown
                    // before.
                    if (it.displayError.isNotEmpty()) {
                        view.textInputLayout.error = it.displayError
                    } else {
                        view.textInputLayout.isErrorEnabled = false
                    }

                    view.button.setText(it.cta)
                    // The button is disabled while loading, the same time the loading view is
                    // shown.
                    view.button.isEnabled = !it.loading

                    // -1 means no status screen. Any other value is passed to showStatusView.
                    if (it.displayThxScreen != -1) {
                        view.decoration.showStatusView(it.displayThxScreen)
                    }
                }
            }
        )
        // Only in the onboarding flow does any state emission dismiss the whole flow.
        if (args.origin == PremiumSubscriptionOrigin.ON_BOARDING) {
            viewModel.state.observe(
                viewLifecycleOwner,
                Observer {
                    findSubscriptionListener()?.dismiss()
                }
            )
        }
    }

    private fun findSubscriptionListener(): PremiumSubscriptionListener? {
        return findParentOrTarget(this, PremiumSubscriptionListener::class.java)
    }
}
