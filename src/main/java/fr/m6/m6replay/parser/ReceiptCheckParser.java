/*
 * Reads a receipt check response into a ReceiptCheckResponse: a validity flag, the subscribed
 * pack, and a map of subscriptions keyed by product id. Each entry of "products" is read field by
 * field. Its subscription is kept only when both an id and a parsed subscription are present, and
 * it takes the status read for it. Error fields are consumed and discarded. An instance is
 * returned even when the body is not an object, with only its defaults set.
 */
package fr.m6.m6replay.parser;

import android.text.TextUtils;

import androidx.core.util.Pair;

import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.premium.Pack;
import fr.m6.m6replay.model.premium.ReceiptCheckResponse;
import fr.m6.m6replay.model.premium.Subscription;

import java.util.HashMap;
import java.util.Map;

public class ReceiptCheckParser extends AbstractJsonPullParser {

    @Override
    public Object parse(SimpleJsonReader reader, HttpResponse response) throws Exception {
        ReceiptCheckResponse checkResponse = new ReceiptCheckResponse();
        if (reader.optBeginObject()) {
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "products":
                        // Whenever the "products" key is present the map is set, and it stays
                        // empty when the value is not an array.
                        Map<String, Subscription> subscriptionMap = new HashMap<>();
                        if (reader.optBeginArray()) {
                            String subscriptionStatus = null;
                            while (reader.hasNext()) {
                                if (reader.optBeginObject()) {
                                    String productId = null;
                                    Subscription subscription = null;
                                    while (reader.hasNext()) {
                                        switch (reader.nextName()) {
                                            case "status" :
                                                subscriptionStatus = reader.optString();
                                                break;
                                            case "subscription":
                                                // A new date format from
                                                // createDefaultDateFormatWithoutTimeZone is created
                                                // for each subscription parsed.
                                                subscription = MediaTrackExtKt.parseSubscription(reader, MediaTrackExtKt.createDefaultDateFormatWithoutTimeZone());
                                                break;
                                            case "product_id":
                                                productId = reader.optString();
                                                break;
                                            default:
                                                reader.skipValue();
                                                break;
                                        }
                                    }
                                    reader.endObject();
                                    // Entries missing a product id or a subscription are dropped,
                                    // and a repeated id keeps the later entry.
                                    if (!TextUtils.isEmpty(productId) && subscription != null) {
                                        subscription.mStatus = subscriptionStatus;
                                        subscriptionMap.put(productId, subscription);
                                    }
                                }
                            }
                            reader.endArray();
                        }
                        checkResponse.mSubscriptionMap = subscriptionMap;
                        break;
                    case "valid":
                        // false is passed as the fallback to optBoolean.
                        checkResponse.mValid = reader.optBoolean(false);
                        break;
                    case "errorCode":
                        // The error code and message are read only to move past them; nothing is
                        // stored.
                        reader.optInt();
                        break;
                    case "errorMessage":
                        reader.optString();
                        break;
                    case "subscribed_pack":
                        Pair<Pack, Subscription> packSubscriptionPair = MediaTrackExtKt.parsePackAndSubscription(reader);
                        // Only the pack half of the pair is kept, and a null pair leaves mPack
                        // null.
                        checkResponse.mPack = packSubscriptionPair != null ? packSubscriptionPair.first : null;
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
        }
        return checkResponse;
    }
}
