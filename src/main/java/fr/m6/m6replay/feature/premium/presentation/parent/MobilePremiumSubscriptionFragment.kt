/*
 * Mobile subscription screen that hands its navigation arguments to the parent as subscription
 * parameters and answers the parent's dialog request with a logout dialog.
 */
package fr.m6.m6replay.feature.premium.presentation.parent

import androidx.navigation.fragment.navArgs
import app.logout.LogoutDialogFragment
import subscription3.PremiumSubscriptionFragmentArgs
import premium3.PremiumSubscriptionArguments
import app.premium.subscribe.ParentFragment

class MobilePremiumSubscriptionFragment : ParentFragment() {

    /**
     * Rebuilt on every read from the lazily parsed navigation arguments, so the fragment's
     * arguments must be set before the parent reads it.
     */
    override val subscriptionParams: PremiumSubscriptionArguments
        get() {
            args.run {
                return PremiumSubscriptionArguments(
                    argOrigin,
                    argInitialRequestedOffers,
                    argProgramId,
                    argMediaId,
                    argCallback,
                    argLegacyOrigin,
                    argInitialScreen
                )
            }
        }

    private val args by navArgs<PremiumSubscriptionFragmentArgs>()

    override fun showSubscriptionDialog() =

        LogoutDialogFragment().show(parentFragmentManager, null)
}
