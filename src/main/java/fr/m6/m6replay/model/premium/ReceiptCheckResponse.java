/*
 * The result of a receipt check: a validity flag that defaults to false, a pack, and subscriptions
 * keyed by string.
 */
package fr.m6.m6replay.model.premium;

import java.util.Map;

public class ReceiptCheckResponse {
    public boolean mValid = false;
    public Pack mPack;
    public Map<String, Subscription> mSubscriptionMap;
}
