/*
 * Hosts an onboarding navigation graph inside a themed frame, starting at the paywall or the
 * subscription flow according to its arguments. Child screens report back through the account,
 * paywall and subscription callbacks, which forward to the view model. The view model's dismiss
 * and quit events, observed from onCreate, either pop the graph's back stack or leave onboarding
 * entirely. The navigator comes from the injection scope in onCreateNavController, so the request
 * methods rely on that having run first.
 */
package fr.m6.m6replay.feature.onboarding

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.net.toUri
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import fr.m6.m6replay.R
import fr.m6.m6replay.common.inject.getScope
import fr.m6.m6replay.common.inject.injectedViewModels
import fr.m6.m6replay.deeplink.DeepLinkHandler
import fr.m6.m6replay.feature.account.AccountListener
import fr.m6.m6replay.feature.paywall.presentation.PayWallCallback
import fr.m6.m6replay.feature.premium.domain.model.InitialRequestedOffers
import fr.m6.m6replay.feature.premium.presentation.SubscriptionCallback
import fr.m6.m6replay.feature.profile.model.ArgsFields
import fr.m6.m6replay.media.resolveAttribute
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.util.Origin
import fr.m6.m6replay.viewmodel.EventObserver

class OnBoardingFragment : NavHostFragment(), AccountListener, SubscriptionCallback, PayWallCallback,
    OnBoardingFragmentCallback {

    /**
     * Assigned in onCreateNavController; requestAccount and requestSubscriptionFlow read it, so
     * they must not run before the nav controller is created.
     */
    lateinit var onBoardingNavigator: OnBoardingNavigator

    val onBoardingViewModel by injectedViewModels<OnBoardingViewModel>()
    private val accountResultViewModel by injectedViewModels<FragmentResultViewModel>()

    override fun onAccountResult(requestCode: Int, success: Boolean, callbackUri: Uri?) {
        val callbackUrl = callbackUri?.toString()
        // Access is checked only when the user is connected and a callback exists; otherwise the
        // current screen is simply dismissed, keeping the request code.
        if (onBoardingViewModel.userManager.isConnected && callbackUrl != null) {
            onBoardingViewModel.checkAccessAndDismiss(callbackUrl, requestCode)
        } else {
            onBoardingViewModel.dismissCurrent(requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The navigation container shares this fragment's id, so this finds the destination
        // currently shown and hands it the result.
        val fragment = childFragmentManager.findFragmentById(id)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBoardingViewModel._dismissCurrent.observe(this, EventObserver {
            val result = it.orElse(null)
            // A failed pop means the dismissed screen was the first one, so onboarding is left
            // with no callback; otherwise a non-null result is published for the screen now on
            // top.
            if (!navController.popBackStack()) {
                quitOnBoarding(null)
            } else if (result != null) {
                accountResultViewModel._fragmentResult.value = result
            }
        })
        onBoardingViewModel._quitOnBoarding.observe(this, EventObserver {
            quitOnBoarding(it)
        })
    }

    override fun onCreateNavController(navController: NavController) {
        super.onCreateNavController(navController)
        (navController as? NavHostController)?.let {
            it.enableOnBackPressed(true)
        }

        // Resolved here because NavHostFragment.onCreate calls this before the observers are
        // registered and before any child callback can fire.
        onBoardingNavigator = getScope().getInstance(OnBoardingNavigator::class.java)

        val args = requireArguments()
        // A missing key reads as 0, which selects the paywall; any value other than 0 or 1
        // navigates nowhere.
        when (args.getInt(ARG_START_DESTINATION)) {
            START_DESTINATION_PAYWALL -> {
                onBoardingNavigator.goToPayWall(navController)
            }
            START_DESTINATION_SUBSCRIPTION -> {
                val initialRequestedOffers = args.getParcelable<InitialRequestedOffers>(ARG_INITIAL_REQUESTED_OFFERS)
                    ?: InitialRequestedOffers.All
                // newInstanceSubscription stores a null program id as 0, so 0 comes back here in
                // that case.
                val programId = args.getLong(ARG_PROGRAM_ID)
                val mediaId = args.getString(ARG_MEDIA_ID)
                val media = args.getParcelable<Media>(ARG_MEDIA)
                val callbackUrl = args.getString(ARG_CALLBACK_URL)
                // Origin is stored by ordinal, so reordering the enum changes which origin saved
                // arguments decode to.
                val origin = Origin.values()[args.getInt(ARG_ORIGIN)]
                onBoardingNavigator.goToSubscriptionFlow(
                    navController,
                    initialRequestedOffers,
                    programId,
                    mediaId,
                    media,
                    callbackUrl,
                    origin)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The onboarding theme is applied in code around the navigation host view
        val context = ContextThemeWrapper(context, resolveAttribute(requireContext().theme, R.attr.onboardingTheme)!!.resourceId)
        // The frame is built with the themed context so views inflated beneath it pick up the
        // onboarding theme; the host view is created with the frame as parent, then added to it.
        val layout = FrameLayout(context)

        val fragmentView = super.onCreateView(inflater, layout, savedInstanceState)
        layout.addView(fragmentView)
        return layout
    }

    override fun onPayWallFragmentResult(callbackUrl: String) {
        onBoardingViewModel.checkAccessAndDismiss(callbackUrl, null)
    }

    override fun onSubscriptionFragmentResult(callbackUrl: String?) {
        if (callbackUrl == null) {
            // Subscription quit
            onBoardingViewModel.dismissCurrent(null)
        } else {
            // Subscription done
            onBoardingViewModel.checkAccessAndDismiss(callbackUrl, null)
        }
    }

    fun quitOnBoarding(callbackUrl: String?) {
        val context = requireContext()
        val parentFragmentManager = parentFragmentManager
        // The parent back stack is popped only when it has entries; the callback URL, or null when
        // absent, is then passed to the deep-link handler either way.
        if (parentFragmentManager.backStackEntryCount > 0) {
            requireActivity().onBackPressed()
        }
        DeepLinkHandler.launchUri(context,callbackUrl?.let{ callbackUrl ->  callbackUrl.toUri() })
    }

    override fun requestAccount(initialScreen: OnBoardingFragmentCallback.AccountScreen, callbackUri: Uri?, args: ArgsFields) {
        onBoardingNavigator.goToAccount(
            navController,
            initialScreen,
            callbackUri = callbackUri,
            args = args
        )
    }

    override fun requestSubscriptionFlow(initialRequestedOffers: InitialRequestedOffers) {
        // Deep-link requests carry no program, media or callback, so those fall back to the
        // navigator's defaults.
        onBoardingNavigator.goToSubscriptionFlow(
            navController,
            initialRequestedOffers,
            origin = Origin.DEEPLINK
        )
    }

    companion object {
        private const val ARG_START_DESTINATION = "ARG_START_DESTINATION"
        private const val ARG_INITIAL_REQUESTED_OFFERS = "ARG_INITIAL_REQUESTED_OFFERS"
        private const val ARG_PROGRAM_ID = "ARG_PROGRAM_ID"
        private const val ARG_MEDIA_ID = "ARG_MEDIA_ID"
        private const val ARG_MEDIA = "ARG_MEDIA"
        private const val ARG_CALLBACK_URL = "ARG_CALLBACK_URL"
        private const val ARG_ORIGIN = "ARG_ORIGIN"

        private const val START_DESTINATION_PAYWALL = 0
        private const val START_DESTINATION_SUBSCRIPTION = 1

        fun newInstanceSubscription(
            initialRequestedOffers: InitialRequestedOffers = InitialRequestedOffers.All,
            programId: Long? = null,
            mediaId: String? = null,
            media: Media? = null,
            callbackUrl: String? = null,
            origin: Origin
        ): OnBoardingFragment {
            // Every argument is written to the bundle, including nulls, so onCreateNavController
            // can read them back after recreation.
            return OnBoardingFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_START_DESTINATION, START_DESTINATION_SUBSCRIPTION)
                    putParcelable(ARG_INITIAL_REQUESTED_OFFERS, initialRequestedOffers)
                    // A null program id becomes 0, matching the navigator's 0L default.
                    putLong(ARG_PROGRAM_ID, programId ?: 0)
                    putString(ARG_MEDIA_ID, mediaId)
                    putParcelable(ARG_MEDIA, media)
                    putString(ARG_CALLBACK_URL, callbackUrl)
                    // Written as an ordinal and read back through Origin.values().
                    putInt(ARG_ORIGIN, origin.ordinal)
                }
            }
        }
    }
}
