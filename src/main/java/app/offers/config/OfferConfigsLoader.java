/*
 * Reads the bundled offers JSON through a content resolver and turns it into a map from offer code
 * to config, for use as an RxJava Supplier. The provider supplies the Android context and the
 * Moshi list adapter. get() opens the stream, parses it, indexes each config by its code and
 * closes the source. When the stream can't be opened or an IOException occurs, the empty map is
 * returned.
 */
package app.offers.config;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import fr.m6.m6replay.feature.premium.data.offer.api.OfferConfigsProvider;
import fr.m6.m6replay.feature.premium.data.offer.model.OfferConfig;
import fr.m6.m6replay.provider.BundleProvider;


import io.reactivex.rxjava3.functions.Supplier;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.io.CloseableKt;

import okio.BufferedSource;
import okio.Okio;

import com.squareup.moshi.JsonAdapter;

public final class OfferConfigsLoader implements Supplier<Map<String, OfferConfig>> {
    public final OfferConfigsProvider provider;

    public OfferConfigsLoader(OfferConfigsProvider provider2) {
        this.provider = provider2;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Map<String, OfferConfig> get() {
        OfferConfigsProvider offerConfigsProvider = this.provider;
        // Fails at once if the loader was built with a null provider.
        Intrinsics.checkNotNullParameter(offerConfigsProvider, "this$0");
        Uri makeUri = BundleProvider.buildContentUri("json/offers_config.json");
        Intrinsics.checkNotNullExpressionValue(makeUri, "makeUri(BundlePath.offersConfigsPath)");
        JsonAdapter<List<OfferConfig>> adapter = offerConfigsProvider.getConfigsAdapter();
        Object obj = null;
        try {
            // A null stream from the resolver skips parsing, so obj stays null and the empty map
            // is returned.
            InputStream openInputStream = offerConfigsProvider.getContext().getContentResolver().openInputStream(makeUri);
            if (openInputStream != null) {
                BufferedSource source = Okio.buffer(Okio.source(openInputStream));
                Map map = null;
                try {
                    List<OfferConfig> configs = adapter.fromJson(source);
                    if (configs != null) {
                        // Sizes the map from the list size with a floor of 16; three configs give
                        // a Kotlin capacity of 5, so 16 is used.
                        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(configs, 10));
                        LinkedHashMap configMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                        for (OfferConfig config : configs) {
                            // A repeated offer code replaces the earlier config but keeps the
                            // position where that code was first inserted.
                            configMap.put(config.getOfferCode(), config);
                        }
                        map = configMap;
                    }
                } catch (Throwable th) {
                    // Closes the source before rethrowing; an IOException from parsing reaches the
                    // outer handler and yields the empty map, while other errors reach the caller.
                    CloseableKt.closeFinally(source, th);
                    throw th;
                }
                // A failure while closing is ignored once the configs are read
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    CloseableKt.closeFinally(source, null);
                } catch (IOException e) {
                }
                obj = map;
            }
        } catch (IOException e) {
        }
        return (Map<String, OfferConfig>) (obj == null ? MapsKt.emptyMap() : obj);
    }
}
