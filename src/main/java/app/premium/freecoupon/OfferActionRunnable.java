/*
 * Runs later to resume an offer flow once a rule has been handled. It stores the fragment and four
 * offer values when built. When run, it picks a view model by kind and calls resumeAfterRule with
 * those values. Kind 0 goes to the free-coupon fragment, and every other kind goes to the default
 * premium offers fragment.
 */
package app.premium.freecoupon;

import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponOfferFragment;
import fr.m6.m6replay.feature.premium.presentation.offer.DefaultPremiumOffersFragment;
import fr.m6.m6replay.fragment.AnimatedFragment;

public final class OfferActionRunnable implements Runnable {

    public final AnimatedFragment fragment;
    public final String offerId;
    public final String offerVersion;
    public final String channelSlug;
    public final String cohort;
    public final int kind;

    public OfferActionRunnable(AnimatedFragment fragment, String offerId, String offerVersion, String channelSlug,
    String cohort, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.offerId = offerId;
        this.offerVersion = offerVersion;
        this.channelSlug = channelSlug;
        this.cohort = cohort;
    }

    @Override
    public void run() {
        // The kind has to match the fragment's class. For kind 0 the fragment must be a
        // FreeCouponOfferFragment, and for any other kind a DefaultPremiumOffersFragment.
        // Otherwise the cast throws ClassCastException before any view model is reached.
        switch (this.kind) {
            case 0: {
                FreeCouponOfferFragment freeCouponFragment = (FreeCouponOfferFragment)this.fragment;
                String offerId = this.offerId;
                String offerVersion = this.offerVersion;
                String channelSlug = this.channelSlug;
                String cohort = this.cohort;

                freeCouponFragment.getViewModel().resumeAfterRule(offerId, offerVersion, channelSlug, cohort);
                break;
            }
            default: {
                DefaultPremiumOffersFragment offersFragment = (DefaultPremiumOffersFragment)this.fragment;
                String offerId = this.offerId;
                String offerVersion = this.offerVersion;
                String channelSlug = this.channelSlug;
                String cohort = this.cohort;

                offersFragment.getOffersViewModel().resumeAfterRule(offerId, offerVersion, channelSlug, cohort);
            }
        }
    }

}
