/*
 * Reads an array of pack entries with the same pair parser as PacksParser. It keeps only the
 * entries where both the Pack and the Subscription were parsed, wrapping each pair in a
 * SubscribedPack. It returns an empty list when optBeginArray reports no array.
 */
package fr.m6.m6replay.parser.inapp;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.premium.Pack;
import fr.m6.m6replay.model.premium.SubscribedPack;
import fr.m6.m6replay.model.premium.Subscription;
import fr.m6.m6replay.parser.AbstractJsonPullParser;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;
import java.util.List;

public class SubscribedPacksParser extends AbstractJsonPullParser {
    @Override
    public Object parse(@NonNull SimpleJsonReader reader, @NonNull HttpResponse httpResponse) throws Exception {
        List<SubscribedPack> subscribedPacks = new ArrayList<>();

        if (reader.optBeginArray()) {
            while (reader.hasNext()) {
                Pair<Pack, Subscription> pair = MediaTrackExtKt.parsePackAndSubscription(reader);
                // Unlike PacksParser, incomplete entries are not kept: a null pair or a missing
                // half yields null, and the null is skipped below.
                SubscribedPack subscribedPack = pair != null && pair.first != null && pair.second != null
                        ? new SubscribedPack(pair.first, pair.second)
                        : null;
                if (subscribedPack != null) {
                    subscribedPacks.add(subscribedPack);
                }
            }
            reader.endArray();
        }

        return subscribedPacks;
    }
}
