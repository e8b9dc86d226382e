/*
 * Reads an array of pack entries through MediaTrackExtKt.parsePackAndSubscription and keeps only
 * the Pack half of each pair. parsePacks is static, so other parsers can reuse it. It returns an
 * empty list when optBeginArray reports no array.
 */
package fr.m6.m6replay.parser.inapp;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import fr.m6.m6replay.media.MediaTrackExtKt;
import fr.m6.m6replay.model.premium.Pack;
import fr.m6.m6replay.model.premium.Subscription;
import fr.m6.m6replay.parser.AbstractJsonPullParser;
import fr.m6.m6replay.parser.HttpResponse;
import fr.m6.m6replay.parser.SimpleJsonReader;

import java.util.ArrayList;
import java.util.List;

public class PacksParser extends AbstractJsonPullParser {
    @Override
    public Object parse(@NonNull SimpleJsonReader reader, @NonNull HttpResponse httpResponse) throws Exception {
        return parsePacks(reader);
    }

    public static List<Pack> parsePacks(@NonNull SimpleJsonReader reader) throws Exception {
        List<Pack> packs = new ArrayList<>();

        if (reader.optBeginArray()) {
            while (reader.hasNext()) {
                Pair<Pack, Subscription> pair = MediaTrackExtKt.parsePackAndSubscription(reader);
                // A null pair still adds an element, as null. The list therefore has one entry per
                // array element and may contain nulls.
                packs.add(pair != null ? pair.first : null);
            }
            reader.endArray();
        }

        return packs;
    }
}
