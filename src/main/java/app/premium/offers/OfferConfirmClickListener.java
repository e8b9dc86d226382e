package app.premium.offers;

import android.view.View;

/**
 * Reports a click to the view's callbacks through onSubscribeClick with the offer code and the
 * subscription method's variant id and psp code.
 */
public final class OfferConfirmClickListener implements View.OnClickListener {
    public final PremiumPackInformationView fragment;

    public final String offerCode;
    public final LegacyPremiumOffersModel.ContentItem.SubscriptionMethod model;

    public OfferConfirmClickListener(PremiumPackInformationView premiumPackInformationView, String offerCode, LegacyPremiumOffersModel.ContentItem.SubscriptionMethod model) {
        this.fragment = premiumPackInformationView;
        this.offerCode = offerCode;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        PremiumPackInformationView.Callbacks listener = this.fragment.getCallbacks();
        // The listener is read at click time, and the click is ignored while none is set.
        if (listener != null) {
            listener.onSubscribeClick(this.offerCode, this.model.getVariantId(), this.model.getPspCode());
        }
    }
}
