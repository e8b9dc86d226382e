/*
 * Hosts the login and registration flow as a nested navigation graph and turns callbacks from the
 * screens inside it into navigation actions. Once the navigation controller is ready, it inflates
 * the account graph, picks login or register as the start destination and hands that screen its
 * arguments. For the reset-password or complete-account entry points it then navigates one step
 * further. Most handlers choose their action from the controller's current destination, so the
 * same call leads to different screens depending on where the user is. The view model is shared by
 * these handlers: it gets the quit flag in onCreate and is asked to check account completion when
 * the flow is left.
 */
package fr.m6.m6replay.feature.account.fragment

import app.navigation6.AccountFragmentArgs
import app.navigation6.ViewModelObserver
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import com.obnomex.feature.form.domain.model.ArgsFields
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import app.deeplink2.UriOpener
import fr.m6.m6replay.feature.account.AccountCallback
import fr.m6.m6replay.feature.account.presentation.AccountViewModel
import fr.m6.m6replay.feature.onboarding.OnBoardingFragmentCallback
import fr.m6.m6replay.feature.onboarding.model.OnBoardingChildCallback
import fr.m6.m6replay.feature.premium.domain.offer.model.InitialRequestedOffers
import fr.m6.m6replay.fragment.findParentOrTarget
import fr.m6.m6replay.manager.AccountRestriction
import fr.evradex.app.R
import fr.m6.tornado.mobile.hideKeyboard
import linkaccount.ActionLinkAccountToResetPassword
import login.navigation.ActionLoginFragmentToLinkAccountFragment
import login.navigation.ActionLoginFragmentToRegisterFragment
import login.navigation.ActionLoginFragmentToResetPasswordFragment
import login.navigation.LoginFragmentArgs
import navhost.BaseNavigationFragment
import app.register.navigation.ActionRegisterFragmentToLinkAccountFragment
import app.register.navigation.ActionRegisterFragmentToLoginFragment
import app.register.navigation.RegisterFragmentArgs
import login.social.SocialLoginView
import toothpick.Toothpick
import java.io.Serializable
import javax.inject.Inject

@Instrumented
class AccountFragment : BaseNavigationFragment(), SocialLoginView, TraceFieldInterface {

    private var _nr_trace: Trace? = null

    /**
     * The view model comes from a factory built from the injection scope, so it lives as long as
     * this fragment and is shared by every handler below.
     */
    private val viewModel: AccountViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    val navArgs by navArgs<AccountFragmentArgs>()

    /**
     * Set by Toothpick.inject in onCreate, so it cannot be read before that call.
     */
    @Inject
    lateinit var uriLauncher: UriOpener

    /**
     * Only REGISTER makes the register screen the start destination. The other three values all
     * start at login, and RESET_PASSWORD and COMPLETE_ACCOUNT then navigate on from there.
     */
    enum class Screen {
        REGISTER, LOGIN, RESET_PASSWORD, COMPLETE_ACCOUNT
    }

    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("AccountFragment")
        try {
            TraceMachine.enterMethod(null, "AccountFragment#onCreate", null)
        } catch (e: NoSuchFieldError) {
            TraceMachine.enterMethod(null, "AccountFragment#onCreate", null)
        }
        super.onCreate(savedInstanceState)
        // Injection runs right after super.onCreate, so uriLauncher is set before any view or
        // callback can use it.
        Toothpick.inject(this, openFragmentScope())
        val arguments = arguments
        // navArgs throws when the fragment has no arguments, so they are read only when a bundle
        // is present. Without one, the view model keeps its own value for the flag.
        if (arguments != null) {
            val isNotifyPending = navArgs.quitIfNotLogged
            val restrictionOriginIndex = navArgs.restrictionOrigin

            // Copies quitIfNotLogged into the view model before any view exists, so it is in place
            // before the first state is observed.
            viewModel.isNotifyPending = isNotifyPending

            restrictionOriginIndex.takeIf {
                it >= 0 && it < AccountRestriction.Origin.values().size
            }?.let { index ->
                AccountRestriction.Origin.values()[index]
            }
        }
        TraceMachine.exitMethod()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // State updates are tied to the view lifecycle, so they stop when the view is destroyed
        // and start again with a recreated view.
        viewModel.state.observe(viewLifecycleOwner, ViewModelObserver(this, 0))
    }

    override fun showContent() {
        // Hides the keyboard, then runs the same completion check that a back press at the start
        // of the nested graph triggers.
        view?.hideKeyboard()
        viewModel.checkAccountCompletion()
    }

    override fun dismiss() {
        view?.hideKeyboard()

        activity?.onBackPressed()
    }

    /**
     * The flag is set before navigating. Any destination other than login, register or complete
     * account is treated as the link-account screen.
     */
    override fun showProgress() {
        viewModel.hasFilledQualification = true
        val currentDestination = navController.currentDestination

        // The action is passed with a null argument bundle, so the interests screen gets only its
        // default arguments.
        navController.navigate(
            when (currentDestination?.id) {
                R.id.loginFragment -> {
                    R.id.action_loginFragment_to_interestsFragment
                }
                R.id.registerFragment -> {
                    R.id.action_registerFragment_to_interestsFragment
                }
                // A completed profile goes on to the interests too.
                R.id.completeAccountFragment -> {
                    R.id.action_completeAccountFragment_to_interestsFragment
                }
                else -> {
                    R.id.action_linkAccountFragment_to_interestFragment
                }
            },
            null
        )
    }

    override fun showRegistration() {
        // Login and register each have their own action, and any other destination uses the
        // link-account action. When onNavControllerReady calls this for COMPLETE_ACCOUNT, the
        // graph has just started at login, so the login action is taken.
        val currentDestination = navController.currentDestination
        navController.navigate(
            when (currentDestination?.id) {
                R.id.loginFragment -> R.id.action_loginFragment_to_completeAccountFragment
                R.id.registerFragment -> R.id.action_registerFragment_to_completeAccountFragment
                else -> R.id.action_linkAccountFragment_to_completeAccountFragment
            },
            null
        )
    }

    override fun showEmailError(email: String?) {
        // Only the login destination uses the login action, which carries the email as
        // argInitialEmail; from anywhere else the link-account action is used. For the
        // RESET_PASSWORD entry point the current destination is the login start screen, so the
        // login action runs with a null email.
        val currentDestination = navController.currentDestination
        if (currentDestination?.id == R.id.loginFragment) {
            navController.navigate(
                ActionLoginFragmentToResetPasswordFragment(
                    argInitialEmail = email
                )
            )
        } else {
            navController.navigate(
                ActionLinkAccountToResetPassword(
                    initialEmail = email
                )
            )
        }
    }

    override fun hideProgress() {
        // Does nothing unless a parent or target fragment implements OnBoardingFragmentCallback.
        // The account callback is translated case by case into the onboarding callback type,
        // keeping its uri or navigation request, and a null callback stays null.
        findParentOrTarget<OnBoardingFragmentCallback>()?.let { onBoardingCallback ->
            onBoardingCallback.openOffers(
                initialRequestedOffers = InitialRequestedOffers.All,
                callback = navArgs.callback?.let { callback ->
                    when (callback) {
                        is AccountCallback.Uri -> OnBoardingChildCallback.Uri(callback.uri)
                        is AccountCallback.NavigationRequest -> OnBoardingChildCallback.NavigationRequest(callback.navigationRequest)
                    }
                }
            )
        }
    }

    fun navigateToLogin() {
        // With inclusive false, popBackStack leaves an existing login entry on top and returns
        // true. Only when login is not on the stack, for example when the graph started at
        // register, is a new login screen pushed with the offer fields and subscription flag.
        if (!navController.popBackStack(R.id.loginFragment, false)) {
            navController.navigate(
                ActionRegisterFragmentToLoginFragment(
                    argOfferFields = navArgs.offerFields,
                    argHasSubscriptionConfirmed = navArgs.hasSubscriptionConfirmed
                )
            )
        }
    }

    fun navigateToRegistration(email: String?) {
        // Same pattern for register: an existing register entry is reused as it is, so the email
        // argument only reaches a newly pushed register screen.
        if (!navController.popBackStack(R.id.registerFragment, false)) {
            navController.navigate(
                ActionLoginFragmentToRegisterFragment(
                    argOfferFields = navArgs.offerFields,
                    argInitialEmail = email
                )
            )
        }
    }

    override fun openUrl(uri: Uri) {
        uriLauncher.open(requireContext(), uri, false)
    }

    override fun showError(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    // Goes through the dispatcher, so the callback set in onNavControllerReady unwinds the
    // nested graph first.
    override fun navigateBack() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onNavControllerReady(navController: NavController) {
        super.onNavControllerReady(navController)
        // Registered with this fragment as lifecycle owner, so it is active only while the
        // fragment is started and is removed when it is destroyed. navigateUp returns false at the
        // graph's start destination; the back press then ends in the completion check instead of
        // being passed on.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (!navController.navigateUp()) {
                view?.hideKeyboard()
                viewModel.checkAccountCompletion()
            }
        }
        // Build and set the start destination
        val initialScreen = navArgs.initialScreen
        val startScreen = if (initialScreen == Screen.REGISTER) R.id.registerFragment else R.id.loginFragment
        // For example, initialScreen COMPLETE_ACCOUNT gives startScreen loginFragment and the
        // login bundle below.
        navController.apply {
            val navGraph = navInflater.inflate(R.navigation.account_graph).apply {
                setStartDestination(startScreen)
            }
            // This bundle becomes the start destination's arguments, so its keys must match the
            // argument names the register and login destinations read.
            val bundle = if (initialScreen == Screen.REGISTER) {
                val registerArgs = RegisterFragmentArgs(argOfferFields = navArgs.offerFields, argInitialEmail = null)
                Bundle().apply {
                    // ArgsFields is stored as Parcelable if its class implements it, otherwise as
                    // Serializable. A class that is neither makes this throw before any graph is
                    // set.
                    if (Parcelable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                        putParcelable("argOfferFields", registerArgs.argOfferFields as Parcelable)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                            throw UnsupportedOperationException(
                                ArgsFields::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                        putSerializable("argOfferFields", registerArgs.argOfferFields as Serializable)
                    }
                    // The register screen opened as the start destination never has a prefilled
                    // email.
                    putString("argInitialEmail", registerArgs.argInitialEmail)
                }
            } else {
                val loginArgs = LoginFragmentArgs(navArgs.offerFields, navArgs.hasSubscriptionConfirmed)
                Bundle().apply {
                    if (Parcelable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                        putParcelable("argOfferFields", loginArgs.argOfferFields as Parcelable)
                    } else {
                        if (!Serializable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                            throw UnsupportedOperationException(
                                ArgsFields::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                        putSerializable("argOfferFields", loginArgs.argOfferFields as Serializable)
                    }
                    putBoolean("argHasSubscriptionConfirmed", loginArgs.argHasSubscriptionConfirmed)
                }
            }
            // setGraph must run before the when below, because those navigations resolve their
            // actions from the start destination it sets.
            setGraph(navGraph, bundle)
        }
        when (initialScreen) {
            Screen.RESET_PASSWORD ->
                showEmailError(null)
            Screen.COMPLETE_ACCOUNT ->
                showRegistration()
            else ->
                Unit
        }
    }

    override fun onSocialLogin(provider: SocialProvider, regToken: String, hasSubscriptionConfirmed: Boolean) {
        // argFromLogin is true only when the social login starts from the login destination. Any
        // other destination takes the register action with argFromLogin false.
        val navDirections = if (navController.currentDestination?.id == R.id.loginFragment) {
            ActionLoginFragmentToLinkAccountFragment(
                argOfferFields = navArgs.offerFields,
                argRegToken = regToken,
                argFromLogin = true,
                argSocialProvider = provider
            )
        } else {
            ActionRegisterFragmentToLinkAccountFragment(
                argOfferFields = navArgs.offerFields,
                argRegToken = regToken,
                argFromLogin = false,
                argSocialProvider = provider
            )
        }
        navController.navigate(navDirections)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
