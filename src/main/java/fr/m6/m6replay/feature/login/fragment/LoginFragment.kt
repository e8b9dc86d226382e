/*
 * Hosts the login screen. On first creation it places a form fragment, backed by the login form
 * repository, in the child container and passes the navigation arguments as extra parameters. The
 * view is a logo layout with toolbar, top, small logo and bottom areas, each inflated separately.
 * Navigation requests from the form arrive through the shared form view model. Each is turned into
 * an account update posted to the login view model's loginResult, either directly or once a stream
 * emits. loginResult is forwarded to accountObserver, and message events become snackbars.
 */
package fr.m6.m6replay.feature.login.fragment

import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.navigation6.AccountFragmentDelegate
import app.util4.tertiaryColor
import com.obnomex.feature.account.data.login.LoginFormRepository
import com.obnomex.feature.form.domain.model.LoginFormDestination
import com.obnomex.feature.form.domain.model.item.field.EmailInputField
import com.obnomex.feature.form.presentation.FormSharedViewModel
import com.google.android.material.snackbar.Snackbar
import app.dispatch4.SwitchConsumer
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import app.auth2.SilentErrorConsumer
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import com.obnomex.feature.form.domain.model.FormButtonAction
import app.dispatch7.FormStepsController
import app.dispatch7.FormNavigationRequest
import account.AccountUpdate
import app.feature.form.FormFragment
import fr.m6.m6replay.feature.login.viewmodel.LoginViewModel
import fr.m6.m6replay.fragment.base.AnimatedToolbarLogoView
import fr.evradex.app.R
import tagging.TaggingPlanSet
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import login.navigation.LoginFragmentArgs
import app.dispatch7.FormNavigation

class LoginFragment : AccountFragmentDelegate() {

    /**
     * Both view models are obtained through the scoped injected factory and are scoped to this
     * fragment by viewModels.
     */
    private val loginViewModel: LoginViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    private val sharedViewModel: FormSharedViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    /**
     * Navigation-graph arguments whose offer fields and subscription-confirmed flag are handed on
     * to the form.
     */
    private val navArgs: LoginFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on first creation: after a restore, the child fragment manager brings back the
        // existing form fragment, and replacing it again would discard its state.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                // The form fragment gets the string "Login", the repository class that supplies
                // the form, horizontal centring and a Bundle of extra parameters.
                replace(
                    R.id.fragmentContainerView_login,
                    FormFragment.newInstance(
                        "Login",
                        LoginFormRepository::class.java,
                        FormStepsController.FormAlignment.CENTER_HORIZONTAL,
                        params = Bundle().apply {
                            // These keys are plain strings, so they must match exactly the keys
                            // the form side reads.
                            putParcelable("ARGS_ADDITIONAL_FIELDS", navArgs.argOfferFields)
                            putBoolean("ARGS_IS_IN_SUBSCRIPTION_FLOW", navArgs.argHasSubscriptionConfirmed)
                        },
                    ),
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        // Inflated without attaching, because the fragment framework attaches the returned root
        // itself.
        val root = inflater.inflate(R.layout.fragment_login, container, false)

        root.findViewById<AnimatedToolbarLogoView>(R.id.scrollableview_login).apply {
            // Init toolbar
            val toolbarContainer = toolbarContainer
            // Each area's content is inflated with its own container as parent, so it gets the
            // right layout params, without attaching, and is then handed to the matching setter.
            val toolbarContent = LayoutInflater.from(toolbarContainer.context).inflate(R.layout.view_login_toolbar, toolbarContainer, false)
            setToolbarContentOrHide(toolbarContent)

            // Hide its background
            toolbarContainer.background?.mutate()?.alpha = 0

            // Init top container
            val topContainer: ViewGroup = topContainer
            val topContent = LayoutInflater.from(topContainer.context).inflate(R.layout.view_login_top, topContainer, false)
            setTopContent(topContent)

            // Init small logo container
            val smallLogoContainer: ViewGroup = smallLogoContainer
            val smallLogoContent = LayoutInflater.from(smallLogoContainer.context).inflate(R.layout.view_login_logo, smallLogoContainer, false)
            setSmallContentOrHide(smallLogoContent)

            // Init bottom container
            val bottomContainer: ViewGroup = bottomContainer
            val bottomContent = LayoutInflater.from(bottomContainer.context).inflate(R.layout.view_login_form, bottomContainer, false)
            val tertiaryColor = bottomContent.context.theme.tertiaryColor
            // mutate gives this background its own drawable state, so the colour filter does not
            // spread to other users of the same drawable. SRC_IN keeps the drawable's alpha shape
            // and paints it fully in the tertiary colour.
            bottomContent.background?.mutate()?.setColorFilter(tertiaryColor, PorterDuff.Mode.SRC_IN)
            setBottomContent(bottomContent)
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requests are observed for the view's lifetime. Only ActionNavigation requests are acted
        // on, and any other request type is ignored.
        sharedViewModel.state.observe(
            viewLifecycleOwner,
            EventObserver { event ->
                if (event is FormNavigationRequest.ActionNavigation) {
                    val viewModel = loginViewModel
                    // Only screen navigation and URL opening are handled; any other action reaches
                    // the else branch and does nothing.
                    when (val action = event.action) {
                        is FormNavigation.NavigateToScreen -> {
                            // A destination that is not a LoginFormDestination becomes null
                            // through the safe cast and is ignored.
                            val destination = action.destinationScreen as? LoginFormDestination
                            if (destination != null) {
                                // Social login hands its result to the view model's consumer.
                                // Every other branch ends by posting an account update to
                                // loginResult.
                                when (destination) {
                                    LoginFormDestination.ResetPassword -> {
                                        // Tagging is reported before the update is posted.
                                        TaggingPlanSet.reportLoginGoToPasswordResetClick()
                                        // Takes the value of the first email field the form passed
                                        // along, or null if there is none. For example,
                                        // transferred fields [password, email "a@b"] give "a@b".
                                        val email = action.valueFieldsToTransfer.filterIsInstance<EmailInputField>().firstOrNull()?.value
                                        viewModel.loginResult.value = Event(AccountUpdate.StartResetPassword(email))
                                    }

                                    LoginFormDestination.LoginNextStep -> {
                                        // The result is observed on the main thread because
                                        // LiveData.value must be set there. Errors go to
                                        // SilentErrorConsumer.silentZero instead of loginResult.
                                        val disposable = viewModel.nextStepProvider()
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({ viewModel.loginResult.value = Event(it) }, SilentErrorConsumer.silentZero)
                                        // The subscription is tied to the view model's composite
                                        // disposable rather than to this fragment's view.
                                        viewModel.compositeDisposable.add(disposable)
                                    }

                                    LoginFormDestination.Register -> {
                                        TaggingPlanSet.reportLoginGoToRegisterClick()
                                        // The email is picked the same way as for password reset,
                                        // so the registration screen can be prefilled or receive
                                        // null.
                                        val email = action.valueFieldsToTransfer.filterIsInstance<EmailInputField>().firstOrNull()?.value
                                        viewModel.loginResult.value = Event(AccountUpdate.Register(email))
                                    }

                                    LoginFormDestination.Subscription -> {
                                        // No field values are carried into the subscription
                                        // update.
                                        viewModel.loginResult.value = Event(AccountUpdate.Subscription)
                                    }

                                    is LoginFormDestination.SocialLogin -> {
                                        // The provider and additional fields come from the
                                        // destination itself. Results arrive on the main thread
                                        // and go to the view model's social login consumer.
                                        val disposable = viewModel.socialLoginUseCase.execute(destination.socialProvider, destination.additionalFields)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(viewModel.socialLoginResultConsumer)
                                        viewModel.compositeDisposable.add(disposable)
                                    }
                                }
                            }
                        }

                        is FormNavigation.OpenUrl -> {
                            // The URL string is wrapped in a Uri for the web authentication
                            // update; Uri.parse does not validate it.
                            viewModel.loginResult.value = Event(AccountUpdate.WebAuth(Uri.parse(action.url)))
                        }

                        else -> Unit
                    }
                }
            },
        )

        loginViewModel.apply {
            // Account updates posted by the handlers above reach accountObserver here, while the
            // view is alive.
            loginResult.observe(viewLifecycleOwner, accountObserver)
            eventsLiveData.observe(
                viewLifecycleOwner,
                EventObserver { event ->
                    if (event is LoginViewModel.Event.ShowMessage) {
                        Snackbar.make(requireView(), event.message, Snackbar.LENGTH_LONG).show()
                    }
                },
            )

            // This runs on every view creation, so the page-open tag is reported again whenever
            // the view is recreated.
            TaggingPlanSet.reportLoginPageOpen()
        }
    }
}
