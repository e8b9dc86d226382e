package app.premium.offers

import app.premium.restriction.SubscriptionBaseViewModel
import fr.m6.m6replay.feature.premium.presentation.legacy.offers.LegacyPremiumOffersViewModel
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl
import premium.request.PremiumLoginRequest

/**
 * Bound reference to the already-purchased click handling of [LegacyPremiumOffersViewModel].
 */
class AlreadyPurchasedClickReference(
    viewModel: Any?
) : FunctionReferenceImpl(3, viewModel, LegacyPremiumOffersViewModel::class.java, "onAlreadyPurchasedClick", "onAlreadyPurchasedClick(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", 0),
    Function3<String, String, String, Unit>
{
    /**
     * Does nothing unless the current state is an OffersModel and an offer matches the code,
     * variant and PSP code.
     */
    override fun invoke(offerCode: String, variantId: String, pspCode: String) {
        val viewModel = receiver as LegacyPremiumOffersViewModel
        val offersModel = viewModel.state as? SubscriptionBaseViewModel.OffersModel
        if (offersModel != null) {
            val offer = viewModel.findOffer(offersModel.offers, offerCode, variantId, pspCode)
            if (offer != null) {
                // Keeps the selected offer and its arguments
                viewModel.selectedOffer = offer
                viewModel.arguments = offersModel.arguments
                viewModel.postEvent(
                    SubscriptionBaseViewModel.Event2.ShowDialog(
                        PremiumLoginRequest(false, false, emptyList(), false)
                    )
                )

            }
        }
    }
}
