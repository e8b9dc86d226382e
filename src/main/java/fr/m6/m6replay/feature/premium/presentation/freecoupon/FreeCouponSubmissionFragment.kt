/*
 * Shows a form for entering a free coupon code inside a status decoration chosen from the
 * navigation origin, and connects it to FreeCouponSubmissionViewModel. A button click pushes the
 * typed code, upper-cased, into the view model's actions stream. The view model answers through
 * two LiveData. effects carries ViewState values that show loading, fill the form or flag the
 * code. stateLiveData carries Event<Effect> values that become calls on a
 * PremiumSubscriptionListener or a URL being opened. The Views holder lives only from onCreateView
 * to onDestroyView, so observers reach it through a nullable field, and injection in onCreate
 * comes before the view callbacks that use viewModel and uriLauncher.
 */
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
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import app.deeplink2.UriOpener
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionFlowOnboardingDecoration
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionFlowStandaloneDecoration
import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponSubmissionViewModel.Effect
import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponSubmissionViewModel.ViewAction
import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponSubmissionViewModel.ViewState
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

    /**
     * Keeps the form's widgets together with the decoration that wraps them, looked up once per
     * inflated layout so the observers need not search the view again.
     */
    private class Views(view: View, val decoration: StatusView) {
        val textView: TextView = view.findViewById(R.id.textView_freeCouponSubmission_partnerLink)
        val textInputLayout: TextInputLayout =
            view.findViewById(R.id.textInputLayout_freeCouponSubmission_entryCode)
        val editText: EditText = view.findViewById(R.id.editText_freeCouponSubmission_entryCode)
        val button: Button = view.findViewById(R.id.button_freeCouponSubmission_action)
    }

    /**
     * Created lazily on first access, using a factory produced from the injection scope.
     */
    private val viewModel: FreeCouponSubmissionViewModel by viewModels(
        factoryProducer = scopedInjectedFactoryProducer()
    )

    /**
     * The origin picks the decoration and the account-button observer, and the submission request
     * is handed to the view model in onViewCreated.
     */
    private val args: FreeCouponSubmissionFragmentArgs by navArgs()

    /**
     * Read only when an Effect.OpenUrl arrives.
     */
    private val uriLauncher: UriOpener by EagerDelegateProvider(UriOpener::class.java)

    private var trace: Trace? = null

    private var views: Views? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, and each enterMethod here is closed by the
        // exitMethod at the end of its method.
        TraceMachine.startTracing("FreeCouponSubmissionFragment")
        TraceMachine.enterMethod(null, "FreeCouponSubmissionFragment#onCreate", null)
        super.onCreate(savedInstanceState)
        // Fills this fragment's injected fields from its fragment scope, which includes the
        // delegate behind uriLauncher.
        Toothpick.inject(this, openFragmentScope())
        TraceMachine.exitMethod()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        TraceMachine.enterMethod(null, "FreeCouponSubmissionFragment#onCreateView", null)
        // For example, ON_BOARDING gets the onboarding decoration, while every other origin gets
        // the standalone one.
        val decoration: StatusView = when (args.argOrigin) {
            PremiumSubscriptionOrigin.ON_BOARDING -> PremiumSubscriptionFlowOnboardingDecoration()
            else -> PremiumSubscriptionFlowStandaloneDecoration()
        }
        // The decoration builds its own view and calls this lambda to inflate the form into the
        // parent it supplies; whatever createView returns is what this method returns.
        val view = decoration.createView(inflater, container, { layoutInflater, parent ->
            val layoutView = layoutInflater.inflate(
                R.layout.free_coupon_submission_fragment,
                parent,
                false
            )
            Views(layoutView, decoration).also { views ->
                views.button.setOnClickListener {
                    // The field is read at click time, and upper-casing makes "abc12" and "ABC12"
                    // submit the same code.
                    viewModel.actions.onNext(
                        ViewAction.CodeSubmitted(
                            views.editText.text.toString().uppercase()
                        )
                    )
                }
                // Stored so the observers registered in onViewCreated, which runs after this, can
                // reach the widgets.
                this.views = views
            }
            return@createView layoutView
        }, object : ErrorViewListener {
            override fun onConfirm() {
                // Writing straight into stateLiveData sends this effect through the same observer
                // as the view model's own effects. A logged-in state (true) finishes the flow,
                // while false or a null state sends a login request toward the offers.
                viewModel.stateLiveData.value =
                    if (viewModel.state.value == true) Event(
                        Effect.Finish
                    ) else Event(
                        Effect.Login(
                            PremiumLoginRequest(
                                isRegister = false,
                                redirectIfAccess = true,
                                fields = emptyList(),
                                hasSubscriptionConfirmed = false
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
        // Drops the widgets together with the view, so a late callback finds views null and skips
        // its work.
        this.views = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request is taken from the navigation arguments again each time a view is created.
        viewModel.request = args.argFreeCouponSubmissionRequest
        viewModel.stateLiveData.observe(
            viewLifecycleOwner,
            EventObserver {
                // Every effect except OpenUrl goes to the listener; when none is found, the effect
                // is silently dropped.
                when (it) {
                    is Effect.ShowOffer -> {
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
                // Nothing is updated while no view holder exists.
                views?.also { view ->
                    when (it) {
                        is ViewState.Loading -> view.decoration.showLoading()
                        // The form with its header; a new content clears an error shown before.
                        is ViewState.Content -> {
                            view.decoration.hideContent()
                            // The title and subtitle are shown through showError with its other
                            // text arguments null, so the status view's message area serves as the
                            // form header.
                            view.decoration.showError(null, it.model.title, it.model.subTitle, null, null, true)
                            view.textView.text = it.model.partnerLink
                            view.button.text = it.model.action
                            view.textInputLayout.isErrorEnabled = false
                        }
                        // The code is refused: the form stays, with the reason on the code.
                        is ViewState.Error -> {
                            view.decoration.hideContent()
                            // Only the field's error changes here; the title, link and button text
                            // keep their last values.
                            view.textInputLayout.error = it.message
                        }
                    }
                }
            }
        )
        // Only the onboarding decoration has the account button, whose text follows the user's
        // connection (its action is the error view's confirm above).
        if (args.argOrigin == PremiumSubscriptionOrigin.ON_BOARDING) {
            // A true value shows the logout text and a false one the login text, updated each time
            // the state changes while the view exists.
            viewModel.state.observe(
                viewLifecycleOwner,
                Observer { isLoggedIn ->
                    views?.decoration?.showMessage(
                        if (isLoggedIn) viewModel.resourceProvider.logoutActionText else viewModel.resourceProvider.loginActionText
                    )
                }
            )
        }
    }

    private fun findSubscriptionListener(): PremiumSubscriptionListener? {
        // Returns null when no listener is found, and every caller then skips its action.
        return findParentOrTarget(PremiumSubscriptionListener::class.java)
    }

    override fun _nr_setTrace(trace: Trace?) {
        // Called through TraceFieldInterface to hand this fragment the current trace.
        this.trace = trace
    }
}
