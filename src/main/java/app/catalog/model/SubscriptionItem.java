/*
 * Mutable description of one subscription offer: ids, texts, partner, priority and flags, plus the
 * current-subscription result it maps to. Instances are built empty and filled field by field, or
 * copied with the copy constructor.
 */
package app.catalog.model;

import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetCurrentSubscriptionsUseCase;

public final class SubscriptionItem
{
    public boolean active;
    public String badge;
    public CharSequence detail;
    public String description;
    public String offerId;
    public String partnerId;
    public String partnerName;
    public String period;
    public int priority;
    public boolean selectedFlag;
    public CharSequence summary;
    public GetCurrentSubscriptionsUseCase.Result.ResultItem subscription;
    public String title;

    public SubscriptionItem()
    {
    }

    /**
     * Shallow copy of all thirteen fields: the CharSequence and ResultItem references are shared
     * with that, so a change made through one of those objects is seen by both items. that must be
     * non-null.
     */
    public SubscriptionItem(SubscriptionItem that)
    {
        this.offerId = that.offerId;
        this.title = that.title;
        this.description = that.description;
        this.period = that.period;
        this.selectedFlag = that.selectedFlag;
        this.priority = that.priority;
        this.badge = that.badge;
        this.summary = that.summary;
        this.detail = that.detail;
        this.active = that.active;
        this.subscription = that.subscription;
        this.partnerName = that.partnerName;
        this.partnerId = that.partnerId;
    }
}
