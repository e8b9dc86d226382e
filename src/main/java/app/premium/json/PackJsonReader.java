/*
 * Reads one pack object from a streaming JSON reader into a Pack plus its optional Subscription.
 * parsePack walks the object's keys and fills Pack fields directly. It collects products through
 * ProductListJsonReader and stores into a local list, and only after the object is closed does it
 * copy the products into the pack and index the stores by code. parseSubscription reads the nested
 * subscription object with this class's parseDate, while the pack's own start and end dates go
 * through JsonParsers.parseDate. Unknown keys are skipped with skipValue, so the reader always
 * ends up just past the value it handled.
 */
package app.premium.json;

import parser.DateParser;
import app.parser.JsonAdapter;

import fr.m6.m6replay.feature.premium.data.freemium.model.Pack;
import fr.m6.m6replay.feature.premium.data.freemium.model.Product;
import fr.m6.m6replay.feature.premium.data.freemium.model.Store;
import fr.m6.m6replay.feature.premium.data.freemium.model.Subscription;
import fr.m6.m6replay.parser.JsonParsers;
import fr.m6.m6replay.parser.SimpleJsonReader;

import androidx.core.util.Pair;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class PackJsonReader extends JsonAdapter<Pack> {
    /**
     * Returns null when optBeginObject reports no object at the current position. Otherwise it
     * returns a pair whose second element stays null unless a subscription key was read.
     */
    public static Pair<Pack, Subscription> parsePack(SimpleJsonReader simpleJsonReader) throws Exception {
        Pair<Pack, Subscription> pair = null;

        // One DateFormat is built per pack and shared with parseSubscription, so every date inside
        // this pack reuses the same instance.
        DateFormat dateFormat = JsonParsers.createDateFormat();
        if (simpleJsonReader.optBeginObject()) {

            List<Product> products = new ArrayList<>();
            // Stores start as an immutable empty list and are replaced only when freemium_stores
            // appears. If that key repeats, the later array replaces the earlier stores, whereas
            // products accumulate.
            List<Store> stores = Collections.emptyList();
            Pack pack = new Pack();
            Subscription subscription = null;

            while (simpleJsonReader.hasNext()) {
                String str = simpleJsonReader.nextName();
                Objects.requireNonNull(str);
                switch (str) {
                    case "code":
                        pack.description = simpleJsonReader.optString();
                        continue;
                    case "date_start":
                        pack.startDate = JsonParsers.parseDate(simpleJsonReader, dateFormat);
                        continue;
                    case "date_end":
                        pack.endDate = JsonParsers.parseDate(simpleJsonReader, dateFormat);
                        continue;
                    case "description":
                        pack.key = simpleJsonReader.optString();
                        continue;
                    // Both product keys append to the same list, so two products under
                    // freemium_products and one under freemium_products_feature give the pack
                    // three products.
                    case "freemium_products":
                    case "freemium_products_feature":
                        products.addAll(ProductListJsonReader.parseProductList(simpleJsonReader));
                        continue;
                    case "freemium_stores":
                        stores = new ArrayList<>();
                        simpleJsonReader.beginArray();
                        while (simpleJsonReader.hasNext()) {
                            Store store;
                            if (simpleJsonReader.optBeginObject()) {
                                store = new Store();
                                while (simpleJsonReader.hasNext()) {
                                    String str2 = simpleJsonReader.nextName();
                                    Objects.requireNonNull(str2);
                                    switch (str2) {
                                        case "app_min_version":
                                            try {
                                                // Any value Long.parseLong rejects, including null
                                                // text, becomes Long.MAX_VALUE instead of failing
                                                // the pack. For example "42" gives 42, and "abc"
                                                // gives Long.MAX_VALUE.
                                                store.updatedAt = Long.parseLong(simpleJsonReader.optString());
                                                continue;
                                            } catch (NumberFormatException e) {
                                                store.updatedAt = Long.MAX_VALUE;
                                                continue;
                                            }
                                        case "code":
                                            store.code = simpleJsonReader.optString();
                                            continue;
                                        case "id":
                                            store.storeId = simpleJsonReader.optInt();
                                            continue;
                                        case "store_product_id":
                                            store.currency = simpleJsonReader.optString();
                                            continue;
                                        case "target_price":
                                            store.price = simpleJsonReader.optDouble();
                                            continue;
                                        case "title":
                                            store.name = simpleJsonReader.optString();
                                            continue;
                                        case "type":
                                            store.country = simpleJsonReader.optString();
                                            continue;
                                        default:
                                            simpleJsonReader.skipValue();
                                            continue;
                                    }
                                }
                                simpleJsonReader.endObject();
                            } else {
                                // Elements that are not objects yield no store and are not added
                                // to the list.
                                store = null;
                            }
                            if (store != null) {
                                ((ArrayList) stores).add(store);
                            }
                        }
                        simpleJsonReader.endArray();
                        continue;
                    case "id":
                        pack.packId = simpleJsonReader.optInt();
                        continue;
                    case "subscription":
                        subscription = parseSubscription(simpleJsonReader, dateFormat);
                        continue;
                    case "title":
                        pack.label = simpleJsonReader.optString();
                        continue;
                    case "type":
                        // The text is compared with each Pack.Type value ignoring case, and the
                        // first match wins. Text that matches none, or null text
                        // (equalsIgnoreCase(null) is false), sets type to null, overwriting any
                        // earlier type.
                        String str3 = simpleJsonReader.optString();
                        Pack.Type[] values = Pack.Type.values();
                        int length = values.length;
                        int i = 0;
                        while (true) {
                            if (i >= length) {
                                pack.type = null;
                                break;
                            }
                            Pack.Type type = values[i];
                            if (type.value.equalsIgnoreCase(str3)) {
                                pack.type = type;
                                break;
                            }
                            i++;
                        }
                        continue;
                    default:
                        simpleJsonReader.skipValue();
                        continue;
                }
            }
            // The object is closed before the products and stores are attached, so the reader is
            // already past this pack when the pair is built.
            simpleJsonReader.endObject();
            pack.mProducts.addAll(products);
            // Stores are put into properties keyed by code, so two stores with the same code leave
            // only the later one in the map.
            Iterator it = stores.iterator();
            while (it.hasNext()) {
                Store store2 = (Store) it.next();
                ((java.util.Map) pack.properties).put(store2.code, store2);
            }

            pair = new Pair<>(pack, subscription);

        }

        return pair;
    }

    /**
     * Returns null when no object starts at the current position. Otherwise it returns a
     * Subscription with only the keys that were present filled in.
     */
    public static Subscription parseSubscription(SimpleJsonReader simpleJsonReader, DateFormat dateFormat) throws Exception {
        Subscription subscription = null;

        if (simpleJsonReader.optBeginObject()) {

            Subscription subscription2 = new Subscription();
            while (simpleJsonReader.hasNext()) {
                String str = simpleJsonReader.nextName();
                Objects.requireNonNull(str);
                switch (str) {
                    case "active":
                        // When the value cannot be read as a boolean, readBooleanOrDefault
                        // supplies true.
                        subscription2.autoRenew = JsonParsers.readBooleanOrDefault(simpleJsonReader, true);
                        continue;
                    case "expires_at":
                        subscription2.startDate = parseDate(simpleJsonReader, dateFormat);
                        continue;
                    // Both spellings write the same field, so if both appear the later one wins.
                    case "last_purchase_at":
                    case "last_purshase_at":
                        subscription2.updatedAt = parseDate(simpleJsonReader, dateFormat);
                        continue;
                    case "last_validation_at":
                        subscription2.endDate = parseDate(simpleJsonReader, dateFormat);
                        continue;
                    case "order_id":
                        subscription2.token = simpleJsonReader.optString();
                        continue;
                    case "purchase_at":
                        subscription2.createdAt = parseDate(simpleJsonReader, dateFormat);
                        continue;
                    case "store_code":
                        subscription2.name = simpleJsonReader.optString();
                        continue;
                    default:
                        simpleJsonReader.skipValue();
                        continue;
                }
            }
            simpleJsonReader.endObject();
            subscription = subscription2;

        }

        return (Subscription) subscription;
    }

    /**
     * Converts date text to epoch milliseconds. Null text gives 0. Otherwise DateParser is tried
     * first, and only if it throws is the shared DateFormat tried, provided the text is non-empty.
     * If both fail the result is 0, and empty text that DateParser rejects also gives 0 without
     * trying the format.
     */
    public static long parseDate(SimpleJsonReader simpleJsonReader, DateFormat dateFormat) throws Exception {
        long time = 0;
        String str = simpleJsonReader.optString();
        if (str == null) {
            return 0;
        }
        try {
            time = DateParser.parse(str).getTime();
        } catch (Exception e) {

            if (!str.isEmpty()) {
                try {
                    time = dateFormat.parse(str).getTime();
                } catch (ParseException e2) {
                    // Ignore exception
                    time = 0;
                }
            }
        }

        return time;
    }
}
