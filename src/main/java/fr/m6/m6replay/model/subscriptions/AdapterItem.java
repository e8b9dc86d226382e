/*
 * Mutable holder for one list item's display data, its button and indicator flags, and its offer.
 * The copy constructor copies every field, so an item can be cloned and then changed without
 * touching the source's primitive or reassigned fields.
 */
package fr.m6.m6replay.model.subscriptions;

import fr.m6.m6replay.model.OfferData;

public class AdapterItem {

    public String logoPath;
    public String logoContentDescription;
    public String title;
    public String hint;
    public boolean indicatorEnabled;
    public int indicatorColor;
    public String indicatorDescription;
    public CharSequence purchaseDescription;
    public CharSequence restoreDescription;
    public boolean hasManageSubscriptionsButton;
    public boolean hasSubscribeButton;
    public boolean isSubscription;
    public OfferData offerData;
    public String subscriptionText1;
    public String subscriptionText2;

    /**
     * Leaves every field at its default: null references, false flags and a zero color.
     */
    public AdapterItem() {

    }

    /**
     * Shallow copy: references are assigned, so offerData and both CharSequence descriptions stay
     * shared with the source. A null argument throws NullPointerException on the first read.
     */
    public AdapterItem(AdapterItem adapterItem) {
        logoPath = adapterItem.logoPath;
        logoContentDescription = adapterItem.logoContentDescription;

        title = adapterItem.title;
        hint = adapterItem.hint;

        indicatorEnabled = adapterItem.indicatorEnabled;
        indicatorColor = adapterItem.indicatorColor;
        indicatorDescription = adapterItem.indicatorDescription;

        purchaseDescription = adapterItem.purchaseDescription;
        restoreDescription = adapterItem.restoreDescription;

        hasManageSubscriptionsButton = adapterItem.hasManageSubscriptionsButton;
        hasSubscribeButton = adapterItem.hasSubscribeButton;

        isSubscription = adapterItem.isSubscription;
        offerData = adapterItem.offerData;

        subscriptionText1 = adapterItem.subscriptionText1;
        subscriptionText2 = adapterItem.subscriptionText2;
    }
}
