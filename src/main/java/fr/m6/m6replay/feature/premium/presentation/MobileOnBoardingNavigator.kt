/*
 * Routes the onboarding host's NavController to the pay wall, account and premium subscription
 * screens. Each navigate method branches on the controller's current destination. When there is
 * none yet, navigateToDestination inflates the onboarding graph with the target as its start
 * destination and passes the arguments as its bundle. From a known screen, the method either pops
 * back to an existing target or follows a generated navigation action. Account routes use the
 * result of context.isTabletDevice() to choose between two destinations: the tablet fragment, with
 * its Screen enum, fields and consent flag, or the V4 fragment, with the legacy Screen enum. The
 * two extension functions at the end do that enum mapping.
 */
package fr.m6.m6replay.feature.premium.presentation

import android.content.Context
import android.os.Bundle
import android.os.Parcelable

import androidx.annotation.IdRes
import androidx.navigation.NavController

import com.obnomex.feature.form.domain.model.ArgsFields

import fr.m6.m6replay.feature.account.AccountCallback
import fr.m6.m6replay.feature.account.fragment.AccountFragment
import fr.m6.m6replay.feature.onboarding.OnBoardingFragmentCallback
import fr.m6.m6replay.feature.onboarding.model.OnBoardingChildCallback
import fr.m6.m6replay.feature.premium.domain.offer.model.InitialRequestedOffers
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.model.SubscriptionFlowCallback
import fr.m6.m6replay.feature.premium.presentation.subscription.parent.PremiumSubscriptionInitialScreen
import fr.m6.m6replay.util.Origin
import fr.evradex.app.R

import java.io.Serializable

import app.feature.callbacks.EntryNavigator

import app.util5.isTabletDevice

import app.navigation6.AccountFragmentArgs
import app.navigation6.ActionAccountFragmentToPremiumSubscriptionFragment
import account4.AccountFragmentArgs as AccountFragmentV4Args
import app.navigation.args.ActionPayWallFragmentToAccountFragment
import app.navigation.args.ActionPayWallFragmentToAccountFragmentV4
import app.navigation.args.ActionPayWallFragmentToPremiumSubscriptionFragment
import subscription3.PremiumSubscriptionFragmentArgs
import subscription3.ActionPremiumSubscriptionFragmentToAccountFragment
import subscription3.ActionPremiumSubscriptionFragmentToAccountFragmentV4

/**
 * Holds only the Context, which is used for the tablet check. Each call reads the current
 * destination from the NavController passed in, so one instance can serve any controller.
 */
class MobileOnBoardingNavigator(val context: Context) : EntryNavigator {

    override fun navigateToOnBoardingChild(
        navController: NavController,
        callback: OnBoardingChildCallback?
    ) {
        val bundle = Bundle()
        // The check is made on the declared OnBoardingChildCallback type, not on the runtime
        // object. If that type is neither Parcelable nor Serializable, the callback is left out
        // and the pay wall gets an empty bundle.
        if (Parcelable::class.java.isAssignableFrom(OnBoardingChildCallback::class.java)) {
            bundle.putParcelable("argCallback", callback)
        } else if (Serializable::class.java.isAssignableFrom(OnBoardingChildCallback::class.java)) {
            bundle.putSerializable("argCallback", callback as Serializable?)
        }
        // The graph is always restarted at the pay wall, whatever the controller currently shows,
        // because navigateToDestination replaces the graph.
        navigateToDestination(
            navController = navController,
            destinationId = R.id.payWallFragment,
            arguments = bundle
        )
    }

    override fun navigateToAccount(
        navController: NavController,
        initialScreen: OnBoardingFragmentCallback.AccountScreen,
        isBackButtonActionFinish: Boolean,
        hasCloseButton: Boolean,
        requestCode: Int,
        callback: AccountCallback?,
        fields: ArgsFields,
        subscribeWallConsentConfirmed: Boolean
    ) {
        // Only three current destinations are handled: none, the pay wall and premium
        // subscription. From any other destination, including either account fragment, the call
        // does nothing.
        when (navController.currentDestination?.id) {
            // Not started
            null -> {
                // Tablet and phone use different account destinations with different argument
                // classes. Only the tablet one takes fields and subscribeWallConsentConfirmed.
                if (context.isTabletDevice()) {
                    val screen = initialScreen.toAccountScreen()
                    navigateToDestination(
                        navController = navController,
                        destinationId = R.id.accountFragment,
                        arguments = AccountFragmentArgs(
                            -1,
                            fields,
                            subscribeWallConsentConfirmed,
                            screen,
                            isBackButtonActionFinish,
                            hasCloseButton,
                            requestCode,
                            callback
                        ).toBundle()
                    )
                } else {
                    val screen = initialScreen.toLegacyAccountScreen()
                    navigateToDestination(
                        navController = navController,
                        destinationId = R.id.accountFragmentV4,
                        arguments = AccountFragmentV4Args(
                            -1,
                            screen,
                            isBackButtonActionFinish,
                            hasCloseButton,
                            requestCode,
                            callback
                        ).toBundle()
                    )
                }
            }
            // From PayWall
            R.id.payWallFragment -> {
                // From the pay wall, the caller's isBackButtonActionFinish, hasCloseButton and
                // requestCode are not forwarded. Both actions receive false, false and 0 instead.
                val action = if (context.isTabletDevice()) {
                    val screen = initialScreen.toAccountScreen()
                    ActionPayWallFragmentToAccountFragment(
                        fields,
                        subscribeWallConsentConfirmed,
                        screen,
                        false,
                        false,
                        0,
                        callback
                    )
                } else {
                    val screen = initialScreen.toLegacyAccountScreen()
                    ActionPayWallFragmentToAccountFragmentV4(
                        screen,
                        false,
                        false,
                        0,
                        callback
                    )
                }
                navController.navigate(action)
            }
            // From PremiumSubscription
            R.id.premiumSubscriptionFragment -> {
                // With inclusive false, popBackStack returns true when an accountFragment entry is
                // on the back stack and leaves that entry on top. Only when no entry is found is a
                // new account screen pushed, so going from subscription back to account does not
                // stack a second account screen.
                if (!navController.popBackStack(
                        R.id.accountFragment,
                        false
                    )
                ) {
                    val action = if (context.isTabletDevice()) {
                        val screen = initialScreen.toAccountScreen()
                        ActionPremiumSubscriptionFragmentToAccountFragment(
                            fields,
                            subscribeWallConsentConfirmed,
                            screen,
                            isBackButtonActionFinish,
                            hasCloseButton,
                            requestCode,
                            callback
                        )
                    } else {
                        val screen = initialScreen.toLegacyAccountScreen()
                        ActionPremiumSubscriptionFragmentToAccountFragmentV4(
                            screen,
                            isBackButtonActionFinish,
                            hasCloseButton,
                            requestCode,
                            callback
                        )
                    }
                    navController.navigate(action)
                }
            }
        }
    }

    override fun navigateToSubscription(
        navController: NavController,
        initialRequestedOffers: InitialRequestedOffers,
        programId: Long,
        mediaId: String?,
        callback: SubscriptionFlowCallback?,
        legacyOrigin: Origin,
        initialScreen: PremiumSubscriptionInitialScreen
    ) {
        // The origin is always ON_BOARDING. It only reaches the null branch, because the
        // navigation actions below take no origin argument.
        val origin = PremiumSubscriptionOrigin.ON_BOARDING
        when (navController.currentDestination?.id) {
            // Not started
            null -> {
                // The generated args object is built only to read its fields back. The bundle
                // below is filled by hand with one key per field.
                val args = PremiumSubscriptionFragmentArgs(
                    origin,
                    initialRequestedOffers,
                    initialScreen,
                    programId,
                    mediaId,
                    callback,
                    legacyOrigin
                )
                val bundle = Bundle()
                // Origin, requested offers and initial screen must be Parcelable or Serializable,
                // or an UnsupportedOperationException is thrown before any navigation happens. The
                // callback and the legacy origin are instead skipped silently when their type is
                // neither.
                if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                    bundle.putParcelable("argOrigin", args.argOrigin as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                        throw UnsupportedOperationException(
                            PremiumSubscriptionOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("argOrigin", args.argOrigin)
                }
                if (Parcelable::class.java.isAssignableFrom(InitialRequestedOffers::class.java)) {
                    bundle.putParcelable("argInitialRequestedOffers", args.argInitialRequestedOffers)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(InitialRequestedOffers::class.java)) {
                        throw UnsupportedOperationException(
                            InitialRequestedOffers::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable(
                        "argInitialRequestedOffers",
                        args.argInitialRequestedOffers as Serializable
                    )
                }
                // programId is always stored. mediaId is stored as is, and a null value is
                // accepted by putString.
                bundle.putLong("argProgramId", args.argProgramId)
                bundle.putString("argMediaId", args.argMediaId)
                if (Parcelable::class.java.isAssignableFrom(SubscriptionFlowCallback::class.java)) {
                    bundle.putParcelable("argCallback", args.argCallback)
                } else if (Serializable::class.java.isAssignableFrom(SubscriptionFlowCallback::class.java)) {
                    bundle.putSerializable("argCallback", args.argCallback as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(Origin::class.java)) {
                    bundle.putParcelable("argLegacyOrigin", args.argLegacyOrigin as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Origin::class.java)) {
                    bundle.putSerializable("argLegacyOrigin", args.argLegacyOrigin)
                }
                if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionInitialScreen::class.java)) {
                    bundle.putParcelable("argInitialScreen", args.argInitialScreen)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(PremiumSubscriptionInitialScreen::class.java)) {
                        throw UnsupportedOperationException(
                            PremiumSubscriptionInitialScreen::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                    bundle.putSerializable("argInitialScreen", args.argInitialScreen as Serializable)
                }
                // As with the other null branches, the subscription screen becomes the start of a
                // freshly set graph, so nothing is behind it on the back stack.
                navigateToDestination(
                    navController = navController,
                    destinationId = R.id.premiumSubscriptionFragment,
                    arguments = bundle
                )
            }
            // From PayWall
            R.id.payWallFragment -> {
                // From the pay wall, a plain forward navigation is used, with no check for an
                // existing subscription screen.
                navController.navigate(
                    ActionPayWallFragmentToPremiumSubscriptionFragment(
                        initialRequestedOffers,
                        initialScreen,
                        programId,
                        mediaId,
                        callback,
                        legacyOrigin
                    )
                )
            }
            // From account
            R.id.accountFragment -> {
                // This mirrors the subscription branch of navigateToAccount. If a
                // premiumSubscriptionFragment entry is on the back stack, the controller returns
                // to it; otherwise a new one is pushed from the account screen. Any other current
                // destination is ignored.
                if (!navController.popBackStack(
                        R.id.premiumSubscriptionFragment,
                        false
                    )) {
                    navController.navigate(
                        ActionAccountFragmentToPremiumSubscriptionFragment(
                            initialRequestedOffers,
                            initialScreen,
                            programId,
                            mediaId,
                            callback,
                            legacyOrigin
                        )
                    )
                }
            }
        }
    }

    /**
     * Inflates a fresh copy of onboarding_host_graph on every call, makes destinationId its start
     * and sets it on the controller, replacing the current graph and back stack. The arguments
     * become the start destination's arguments, so their keys must match what that destination
     * reads.
     */
    fun navigateToDestination(
        navController: NavController,
        @IdRes destinationId: Int,
        arguments: Bundle?
    ) {
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.onboarding_host_graph)
        graph.setStartDestination(destinationId)
        navController.setGraph(graph, arguments)
    }

    /**
     * Maps onto the tablet AccountFragment.Screen. The when is exhaustive, so a new AccountScreen
     * constant stops compilation until it is mapped here and in toLegacyAccountScreen.
     */
    fun OnBoardingFragmentCallback.AccountScreen.toAccountScreen() = when (this) {
        OnBoardingFragmentCallback.AccountScreen.LOGIN -> AccountFragment.Screen.LOGIN
        OnBoardingFragmentCallback.AccountScreen.REGISTER -> AccountFragment.Screen.REGISTER
    }

    /**
     * Does the same mapping onto the legacy fragment's Screen enum, which the V4 account
     * destination uses.
     */
    fun OnBoardingFragmentCallback.AccountScreen.toLegacyAccountScreen() = when (this) {
        OnBoardingFragmentCallback.AccountScreen.LOGIN ->
            fr.m6.m6replay.fragment.account.AccountFragment.Screen.LOGIN
        OnBoardingFragmentCallback.AccountScreen.REGISTER ->
            fr.m6.m6replay.fragment.account.AccountFragment.Screen.REGISTER
    }
}
