/*
 * Reads the reply in one pass of the SimpleJsonReader, writing each recognised top-level key into
 * a single FreemiumPackInfo as it is met, so the order of keys in the body does not matter.
 */
package parser;

import android.text.TextUtils;

import androidx.core.util.Pair;

import app.parser.JsonAdapter;
import app.premium.FreemiumPackInfo;
import app.premium.json.PackJsonReader;

import fr.m6.m6replay.feature.premium.data.freemium.model.Pack;
import fr.m6.m6replay.feature.premium.data.freemium.model.Subscription;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.JsonParsers;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.HashMap;

/**
 * Reads the reply of a receipt check into the freemium model, as fr.m6.m6replay.parser
 * .ReceiptCheckParser reads the same reply into the legacy one: "valid" makes the pack active,
 * "subscribed_pack" gives the pack, and each of "products" with an id and a subscription goes
 * into the map under its product id. Always returns an info, with defaults when the body is not an
 * object.
 */
public final class ReceiptCheckParser extends JsonAdapter<FreemiumPackInfo> {

    @Override
    public FreemiumPackInfo readBody(SimpleJsonReader reader, HttpResponse response) throws Exception {
        FreemiumPackInfo packInfo = new FreemiumPackInfo();
        // The map exists before anything is read, so a body that is not an object still gives an
        // info with an empty map rather than a null one.
        packInfo.subscriptions = new HashMap<>();
        if (reader.optBeginObject()) {
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "products":
                        if (reader.optBeginArray()) {
                            while (reader.hasNext()) {
                                if (reader.optBeginObject()) {
                                    String productId = null;
                                    Subscription subscription = null;
                                    while (reader.hasNext()) {
                                        switch (reader.nextName()) {
                                            case "subscription":
                                                // Each subscription is read with its own format from
                                                // JsonParsers.createDateFormat().
                                                subscription = PackJsonReader.parseSubscription(reader, JsonParsers.createDateFormat());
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
                                    // A product is kept only if both its id and its subscription
                                    // were read. A second product with the same id replaces the
                                    // first in the HashMap: two "abc" entries leave only the later
                                    // subscription.
                                    if (!TextUtils.isEmpty(productId) && subscription != null) {
                                        packInfo.subscriptions.put(productId, subscription);
                                    }
                                }
                            }
                            reader.endArray();
                        }
                        break;
                    case "valid":
                        // If "valid" appears twice, the last value read wins.
                        packInfo.active = reader.optBoolean(false);
                        break;
                    case "subscribed_pack":
                        Pair<Pack, Subscription> packSubscriptionPair = PackJsonReader.parsePack(reader);
                        // Only the pack half of the pair is kept here, because subscriptions come
                        // from "products". A null pair leaves the pack null.
                        packInfo.pack = packSubscriptionPair != null ? packSubscriptionPair.first : null;
                        break;
                    default:
                        // Unknown keys are skipped whole, so the next nextName lands on a name and
                        // not inside a value.
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
        }
        return packInfo;
    }
}
