/*
 * Hosts an onboarding flow in a navigation fragment: its arguments pick a start destination, which
 * becomes a one-shot action on OnBoardingViewModel. An observer registered in onCreate turns each
 * action into an EntryNavigator call or into leaving the flow. The listener interfaces it
 * implements convert between account, subscription and child callbacks, then either post a quit
 * action or ask the view model to dismiss. Quitting opens a URI or launches a navigation request;
 * dismissing pops the nav back stack and passes any fragment result to FragmentResultViewModel.
 * Injection in onCreate must run before any injected field or view model is read.
 */
package app.feature.callbacks

import login.social.AccountActions
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import navhost.BaseNavigationFragment
import onboarding.callback.OnBoardingChildListener
import launcher.NavigationRequestLauncher
import com.obnomex.feature.form.domain.model.ArgsFields
import com.obnomex.utils.toothpick.openFragmentScope
import com.obnomex.utils.toothpick.scopedInjectedFactoryProducer
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.viewmodel.EventObserver
import androidx.navigation.fragment.findNavController
import app.deeplink2.UriOpener
import fr.m6.m6replay.feature.account.AccountCallback
import fr.m6.m6replay.feature.onboarding.FragmentResultViewModel
import fr.m6.m6replay.feature.onboarding.OnBoardingFragmentCallback
import fr.m6.m6replay.feature.onboarding.OnBoardingViewModel
import fr.m6.m6replay.feature.onboarding.model.OnBoardingChildCallback
import fr.m6.m6replay.feature.premium.domain.offer.model.InitialRequestedOffers
import subscriptionoffer.InitialOffersProvider
import fr.m6.m6replay.feature.premium.presentation.subscription.model.SubscriptionFlowCallback
import fr.m6.m6replay.feature.premium.presentation.subscription.parent.PremiumSubscriptionInitialScreen
import fr.m6.m6replay.fragment.findParent
import fr.m6.m6replay.util.Origin
import fr.evradex.app.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import app.destination.ProgressListener
import app.navigation.helper.PremiumNavigationHelper
import app.util5.isTabletDevice
import subscription.SubscriptionFlowListener
import app.util4.resolveAttributeValue
import toothpick.Toothpick
import toothpick.ktp.delegate.inject

class OnBoardingFragment : BaseNavigationFragment(), SubscriptionFlowListener, OnBoardingChildListener, AccountActions, OnBoardingFragmentCallback {

    /**
     * Fetched from the fragment scope in onCreate, so any navigation before onCreate would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var onBoardingNavigator: EntryNavigator
    private val uriLauncher: UriOpener by inject()
    private val navigationRequestLauncher: NavigationRequestLauncher by inject()
    /**
     * Assigned once in onCreate from requireArguments(). The observer and the navigation callbacks
     * read every start option from it.
     */
    private lateinit var args: Bundle

    /**
     * Supplies the offers whenever the arguments carry none, and is always used for the free
     * coupon screen.
     */
    private val defaultInitialRequestedOffersValue: InitialOffersProvider by inject()

    /**
     * Both view models are scoped to this fragment, and their factory comes from the Toothpick
     * fragment scope opened in onCreate.
     */
    private val viewModel: OnBoardingViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())
    private val fragmentResultViewModel: FragmentResultViewModel by viewModels(factoryProducer = scopedInjectedFactoryProducer())

    // region Overrides
    override fun requestAccount(requestCode: Int, addAccount: Boolean, callback: AccountCallback?) {
        // Maps each account callback subtype to the matching onboarding subtype, and a missing
        // callback stays null.
        val onBoardingCallback = when (callback) {
            is AccountCallback.Uri -> OnBoardingChildCallback.Uri(callback.uri)
            is AccountCallback.NavigationRequest -> OnBoardingChildCallback.NavigationRequest(callback.navigationRequest)
            null -> null
        }
        // Quitting needs both a callback and a user still without access. Otherwise the flow moves
        // on and keeps requestCode as the result.
        viewModel.checkAccess(onBoardingCallback, requestCode)
    }
    // endregion

    // region Private helpers
    /**
     * Checks, from this fragment up through its parents, whether any back stack has at least one entry.
     *
     * @return true if the back stack of this fragment or of one of its parents contains at least one entry, false else.
     */
    private fun Fragment.hasBackStackEntries(): Boolean {
        // Walks up the parent chain and stops at the first non-empty back stack. For example, an
        // own count of 0 and a parent count of 2 gives true; with no parent left, the result is
        // false.
        val parent = parentFragment

        return if (parentFragmentManager.backStackEntryCount > 0) {
            true
        } else {
            parent?.hasBackStackEntries() ?: false
        }
    }

    private fun OnBoardingChildCallback.toSubscriptionCallback() = when (this) {
        is OnBoardingChildCallback.Uri -> SubscriptionFlowCallback.Uri(uri)
        is OnBoardingChildCallback.NavigationRequest -> SubscriptionFlowCallback.NavigationRequest(navigationRequest)
    }

    /**
     * A null callback only goes back when some back stack up the chain has entries, and otherwise
     * does nothing. A non-null callback never goes back and instead opens its URI or launches its
     * request.
     */
    private fun handleCallback(callback: OnBoardingChildCallback?) {
        if (hasBackStackEntries() && callback == null) {
            requireActivity().onBackPressed()
        }
        if (callback != null) {
            val context = requireContext()

            when (callback) {
                is OnBoardingChildCallback.Uri -> uriLauncher.open(context, callback.uri.toUri(), false)
                is OnBoardingChildCallback.NavigationRequest -> navigationRequestLauncher.launch(context, callback.navigationRequest)
            }
        }
    }
    // endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results to the child fragment found under this fragment's own id, so
        // child screens receive them too.
        childFragmentManager.findFragmentById(id)?.onActivityResult(requestCode, resultCode, data)
    }

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the fields declared with `by inject()`, which must not be read before this call.
        Toothpick.inject(this, openFragmentScope())
        onBoardingNavigator = openFragmentScope().getInstance(EntryNavigator::class.java, null)
        // Throws IllegalStateException when the fragment was built without arguments.
        args = requireArguments()

        val model = viewModel
        // The cast fails if the key is missing. newInstance always stores SUBSCRIPTION here.
        val destination = args.getSerializable(ARG_START_DESTINATION) as OnBoardingViewModel.Destination
        // Each start destination opens its own first screen.
        if (savedInstanceState == null) model.navigation.value = Event(
            when (destination) {
                OnBoardingViewModel.Destination.PAYWALL -> OnBoardingViewModel.Action.ShowPaywall
                OnBoardingViewModel.Destination.SUBSCRIPTION -> OnBoardingViewModel.Action.ShowSubscription
                OnBoardingViewModel.Destination.FREE_COUPON_SUBMISSION -> OnBoardingViewModel.Action.ShowFreeCouponSubmission
            }
        )

        // Registered in onCreate with the fragment as owner. The Event wrapper lets each posted
        // action run once, both the initial one and those posted by quitOrDismiss.
        viewModel.navigation.observe(this, EventObserver { action ->
            when (action) {
                // The paywall child receives the raw callback from the arguments, which may be
                // null.
                OnBoardingViewModel.Action.ShowPaywall -> onBoardingNavigator.navigateToOnBoardingChild(findNavController(), args.getParcelable(ARG_CALLBACK))
                // The absent program id reads back as 0, and the origin is rebuilt from its stored
                // ordinal. For example, a stored 2 gives Origin.values()[2], and a missing key
                // gives the first constant.
                OnBoardingViewModel.Action.ShowSubscription -> onBoardingNavigator.navigateToSubscription(
                    navController = findNavController(),
                    offers = args.getParcelable<InitialRequestedOffers>(ARG_INITIAL_REQUESTED_OFFERS) ?: defaultInitialRequestedOffersValue.getInitialOffers(),
                    shareCode = args.getLong(ARG_PROGRAM_ID, 0),
                    promoCode = args.getString(ARG_MEDIA_ID),
                    subscriptionFlowCallback = args.getParcelable<OnBoardingChildCallback>(ARG_CALLBACK)?.toSubscriptionCallback(),
                    origin = Origin.values()[args.getInt(ARG_ORIGIN)]
                )
                // Ignores any offers in the arguments and always starts from the default offers.
                OnBoardingViewModel.Action.ShowFreeCouponSubmission -> onBoardingNavigator.navigateToSubscription(
                    navController = findNavController(),
                    offers = defaultInitialRequestedOffersValue.getInitialOffers(),
                    origin = Origin.values()[args.getInt(ARG_ORIGIN)],
                    initialScreen = PremiumSubscriptionInitialScreen.FreeCouponSubmission
                )
                is OnBoardingViewModel.Action.QuitOnBoarding -> handleCallback(action.callback)
                is OnBoardingViewModel.Action.DismissCurrent -> {
                    // popBackStack returns false when the nav controller has nothing to pop. In
                    // that case the flow is left as if no callback had been given.
                    val backStackHandled = findNavController().popBackStack()

                    when {
                        backStackHandled -> {
                            // A result is handed on only after a successful pop. A null result
                            // leaves the previous value in place.
                            action.fragmentResult?.let { fragmentResultViewModel.result.value = it }
                        }

                        else -> handleCallback(null)
                    }
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with setLoading(true) in onDestroyView, so the parent's state follows this view's
        // lifetime.
        findParent(ProgressListener::class.java)?.setLoading(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The flow is left (another tab of the account page, Back): the parents that hid their
        // navigation for it (the account page's header, the home's bottom bar) show it again.
        findParent(ProgressListener::class.java)?.setLoading(true)
    }

    /**
     * The container is themed through the onboarding theme attribute. The `!!` throws if the
     * current theme does not define it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FrameLayout(
        ContextThemeWrapper(
            context,
            requireContext().theme.resolveAttributeValue(R.attr.onboardingTheme)!!.resourceId
        )
    ).apply {
        // The base fragment's view is inflated with the FrameLayout as its parent, then added to
        // it.
        addView(super.onCreateView(inflater, this, savedInstanceState))
    }

    // endregion

    // region SubscriptionFlowListener
    override fun setSubscriptionFlowCallback(subscriptionFlowCallback: SubscriptionFlowCallback) {
        // The converted value is never null, so applyDefaultCallback returns it unchanged and
        // quitOrDismiss takes the quit branch.
        val onBoardingCallback = when (subscriptionFlowCallback) {
            is SubscriptionFlowCallback.Uri -> OnBoardingChildCallback.Uri(subscriptionFlowCallback.uri)
            is SubscriptionFlowCallback.NavigationRequest -> OnBoardingChildCallback.NavigationRequest(subscriptionFlowCallback.navigationRequest)
        }.applyDefaultCallback()
        quitOrDismiss(onBoardingCallback)
    }

    /**
     * Only the offers and the optional callback are passed on, and the remaining navigator
     * arguments are left at their defaults.
     */
    override fun openOffers(initialRequestedOffers: InitialRequestedOffers, callback: OnBoardingChildCallback?) {
        onBoardingNavigator.navigateToSubscription(
            navController = findNavController(),
            offers = initialRequestedOffers,
            subscriptionFlowCallback = callback?.toSubscriptionCallback()
        )
    }
    // endregion

    // region OnBoardingChildListener
    override fun registerChildCallback(callback: OnBoardingChildCallback) {
        // The parameter is non-null, so the tablet default never applies here.
        val onBoardingCallback = callback.applyDefaultCallback()
        // The same rule as setSubscriptionFlowCallback: null means the next destination, non-null
        // means quit.
        quitOrDismiss(onBoardingCallback)
    }

    /**
     * A null callback goes through the view model's dismiss. A non-null callback is posted
     * straight to the navigation LiveData, which the onCreate observer hands to handleCallback.
     */
    private fun quitOrDismiss(callback: OnBoardingChildCallback?) {
        if (callback == null) {
            viewModel.dismiss(null)
        } else {
            viewModel.navigation.value = Event(OnBoardingViewModel.Action.QuitOnBoarding(callback))
        }
    }
    // endregion

    // region OnBoardingFragmentCallback
    override fun openAccount(screen: OnBoardingFragmentCallback.AccountScreen, callback: OnBoardingChildCallback?, useCallbackAsParent: Boolean, origin: ArgsFields?, includeSocialApp: Boolean) {
        // The tablet default is applied only when useCallbackAsParent is true; otherwise a null
        // callback reaches the account screen as null.
        val OnBoardingParentCallback = if (useCallbackAsParent) callback.applyDefaultCallback() else callback
        onBoardingNavigator.navigateToAccount(
            findNavController(),
            screen,
            false,
            false,
            0,
            when (OnBoardingParentCallback) {
                is OnBoardingChildCallback.Uri -> AccountCallback.Uri(OnBoardingParentCallback.uri)
                is OnBoardingChildCallback.NavigationRequest -> AccountCallback.NavigationRequest(OnBoardingParentCallback.navigationRequest)
                // A null callback reaches the account screen as a null AccountCallback, and a
                // missing origin becomes an empty ArgsFields.
                null -> null
            },
            origin ?: ArgsFields(emptyList()),
            includeSocialApp
        )
    }
    // endregion

    private fun OnBoardingChildCallback?.applyDefaultCallback(): OnBoardingChildCallback? {
        // On a tablet, a null callback becomes a navigation request to the default premium target,
        // and on other devices it stays null. Any non-null callback is returned unchanged.
        return if (requireContext().isTabletDevice() && this == null) {
            OnBoardingChildCallback.NavigationRequest(PremiumNavigationHelper.createDefaultTargetRequest())
        } else {
            this
        }
    }

    companion object {
        /**
         * Bundle keys shared by newInstance and the readers in onCreate, so the two sides must
         * keep matching.
         */
        private const val ARG_START_DESTINATION = "ARG_START_DESTINATION"
        private const val ARG_INITIAL_REQUESTED_OFFERS = "ARG_INITIAL_REQUESTED_OFFERS"
        private const val ARG_PROGRAM_ID = "ARG_PROGRAM_ID"
        private const val ARG_MEDIA_ID = "ARG_MEDIA_ID"
        private const val ARG_CALLBACK = "ARG_CALLBACK"
        private const val ARG_ORIGIN = "ARG_ORIGIN"

        /**
         * Every instance built here starts at SUBSCRIPTION. A null programId is stored as 0, so a
         * null id and an id of 0 read back the same. The origin is kept as its ordinal and mapped
         * back with Origin.values() in onCreate.
         */
        fun newInstance(
            initialRequestedOffers: InitialRequestedOffers? = null,
            programId: Long? = null,
            mediaId: String? = null,
            callback: OnBoardingChildCallback? = null,
            origin: Origin
        ): OnBoardingFragment = OnBoardingFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_START_DESTINATION, OnBoardingViewModel.Destination.SUBSCRIPTION)
                putParcelable(ARG_INITIAL_REQUESTED_OFFERS, initialRequestedOffers)
                putLong(ARG_PROGRAM_ID, programId ?: 0)
                putString(ARG_MEDIA_ID, mediaId)
                putParcelable(ARG_CALLBACK, callback)
                putInt(ARG_ORIGIN, origin.ordinal)
            }
        }
    }
}
