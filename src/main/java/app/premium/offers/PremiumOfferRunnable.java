/*
 * Defers a resumeAfterRule call on the fragment's view model, carrying the product, offer, plan
 * and price captured when the runnable was built.
 */
package app.premium.offers;

import fr.m6.m6replay.feature.premium.presentation.legacy.offers.AbstractBlocksPremiumOffersFragment;

public final class PremiumOfferRunnable implements Runnable {
    public final AbstractBlocksPremiumOffersFragment fragment;
    public final String offerId;
    public final String planId;
    public final String price;
    public final String productId;

    /**
     * Parameters come in the order productId, offerId, planId, price, which is the order run()
     * passes them on, not the order the fields are declared in.
     */
    public PremiumOfferRunnable(AbstractBlocksPremiumOffersFragment abstractBlocksPremiumOffersFragment, String productId, String offerId, String planId, String price) {
        this.fragment = abstractBlocksPremiumOffersFragment;
        this.productId = productId;
        this.offerId = offerId;
        this.planId = planId;
        this.price = price;
    }

    @Override
    public final void run() {
        // The view model is fetched when the runnable runs, not when it is created.
        this.fragment.getViewModel().resumeAfterRule(this.productId, this.offerId, this.planId, this.price);
    }
}
