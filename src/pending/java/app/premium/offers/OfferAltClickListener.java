package app.premium.offers;

import android.view.View;

/**
 * Reports a click through onOfferSecondaryClicked with the offer code and the subscription
 * method's id and type.
 */
public final class OfferAltClickListener implements View.OnClickListener {
    public final PremiumPackInformationView fragment;

    public final String offerCode;
    public final PremiumPackInformationModel.Subscription.SubscriptionMethod2 model;

    public OfferAltClickListener(PremiumPackInformationView premiumPackInformationView, String offerCode, PremiumPackInformationModel.Subscription.SubscriptionMethod2 model) {
        this.fragment = premiumPackInformationView;
        this.offerCode = offerCode;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        PremiumPackInformationView.Listener listener = this.fragment.listener;
        // The listener is read at click time, and the click is ignored while none is set.
        if (listener != null) {
            listener.onOfferSecondaryClicked(this.offerCode, this.model.id, this.model.type);
        }
    }
}
