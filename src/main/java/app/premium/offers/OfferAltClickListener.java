/*
 * Click handler bound to one offer code and one subscription method. It holds nothing beyond the
 * three values given at construction.
 */
package app.premium.offers;

import android.view.View;

/**
 * Reports a click through onAlreadyPurchasedClick with the offer code and the subscription
 * method's variant id and psp code.
 */
public final class OfferAltClickListener implements View.OnClickListener {
    public final PremiumPackInformationView fragment;

    public final String offerCode;
    public final LegacyPremiumOffersModel.ContentItem.SubscriptionMethod model;

    public OfferAltClickListener(PremiumPackInformationView premiumPackInformationView, String offerCode, LegacyPremiumOffersModel.ContentItem.SubscriptionMethod model) {
        this.fragment = premiumPackInformationView;
        this.offerCode = offerCode;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        // Callbacks are read when the click happens, and when none are set the click is dropped
        // without any effect.
        PremiumPackInformationView.Callbacks listener = this.fragment.getCallbacks();
        if (listener != null) {
            listener.onAlreadyPurchasedClick(this.offerCode, this.model.getVariantId(), this.model.getPspCode());
        }
    }
}
