package app.premium.offers

import fr.m6.m6replay.feature.premium.presentation.legacy.offers.LegacyPremiumOffersViewModel
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [LegacyPremiumOffersViewModel.onSubscribeClick].
 */
class SubscribeClickReference(
    viewModel: Any?
) : FunctionReferenceImpl(3, viewModel, LegacyPremiumOffersViewModel::class.java, "onSubscribeClick", "onSubscribeClick(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", 0),
    Function3<String, String, String, Unit>
{
    /**
     * Casts the bound receiver on every call, so a receiver that is not a
     * LegacyPremiumOffersViewModel fails here with ClassCastException rather than at construction.
     */
    override fun invoke(offerCode: String, variantId: String, pspCode: String) {
        (receiver as LegacyPremiumOffersViewModel).onSubscribeClick(offerCode, variantId, pspCode)
    }
}
