/*
 * Reads a JSON array of packs and keeps only those that carry a subscription, pairing each pack
 * with its subscription in a SubscribedPack. Every element goes through PackJsonReader.parsePack,
 * and a body that is not an array gives an empty list.
 */
package app.premium.json;

import fr.m6.m6replay.parser.HttpResponse;
import app.parser.JsonAdapter;

import fr.m6.m6replay.feature.premium.data.freemium.model.Pack;
import fr.m6.m6replay.feature.premium.data.freemium.model.SubscribedPack;
import fr.m6.m6replay.feature.premium.data.freemium.model.Subscription;
import fr.m6.m6replay.parser.SimpleJsonReader;

import androidx.core.util.Pair;

import java.util.ArrayList;

public final class SubscribedPackListJsonReader extends JsonAdapter {

    @Override
    public final Object readBody(SimpleJsonReader simpleJsonReader, HttpResponse httpResponse) throws Exception {
        SubscribedPack subscribedPack;
        ArrayList arrayList = new ArrayList();
        if (simpleJsonReader.optBeginArray()) {
            while (simpleJsonReader.hasNext()) {
                Pair parsePack = PackJsonReader.parsePack(simpleJsonReader);
                Pack obj = parsePack != null ? (Pack) parsePack.first : null;
                Subscription obj2 = parsePack != null ? (Subscription) parsePack.second : null;
                // An element is kept only when both the pack and its subscription were read. For
                // example, a pack object with no subscription key, or with a subscription value
                // that is not an object, is dropped rather than stored as null.
                if (obj == null || obj2 == null) {
                    subscribedPack = null;
                } else {
                    subscribedPack = new SubscribedPack(obj, obj2);
                }
                if (subscribedPack != null) {
                    arrayList.add(subscribedPack);
                }
            }
            simpleJsonReader.endArray();
        }
        return arrayList;
    }
}
