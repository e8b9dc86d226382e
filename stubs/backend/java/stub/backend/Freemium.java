// Stand-in for the app's backend: the freemium (legacy premium) view of the offers of data.json,
// in the JSON shapes the app's pack, product, store and subscription readers take.
package stub.backend;

import static stub.backend.Json.array;
import static stub.backend.Json.map;
import static stub.backend.Json.num;
import static stub.backend.Json.obj;
import static stub.backend.Json.str;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Each offer of data.json is also a freemium pack: its number, type (monthly, lifetime, …) and
 * its products' numbers and types come from data.json's "freemium" section (by offer and product
 * code; the position in the list is the number otherwise), and its stores are the section's
 * stores of type "store", one per variant, selling the variant's storeProductId.
 */
final class Freemium {
    private final Map<String, Object> data;

    Freemium(Map<String, Object> data) {
        this.data = data;
    }

    private Map<String, Object> section() {
        return map(data.get("freemium"));
    }

    List<Object> offers() {
        return array(data.get("offers"));
    }

    Map<String, Object> offer(String code) {
        return Catalog.find(offers(), "code", code);
    }

    long packId(Map<String, Object> offer) {
        long fallback = offers().indexOf(offer(str(offer.get("code")))) + 1;
        return num(map(map(section().get("packs")).get(str(offer.get("code")))).get("id"), fallback);
    }

    /** The offer a pack number stands for, or null. */
    Map<String, Object> offerOfPack(long packId) {
        for (Object o : offers()) {
            if (packId(map(o)) == packId) {
                return map(o);
            }
        }
        return null;
    }

    String packType(Map<String, Object> offer) {
        String type = str(map(map(section().get("packs")).get(str(offer.get("code")))).get("type"));
        return type != null ? type : "monthly";
    }

    List<Object> stores() {
        return array(section().get("stores"));
    }

    Map<String, Object> store(String code) {
        return Catalog.find(stores(), "code", code);
    }

    /** A product of an offer as the freemium product readers take it. */
    Map<String, Object> product(Map<String, Object> product, int position) {
        String code = str(product.get("code"));
        Map<String, Object> known = map(map(section().get("products")).get(code));
        return obj("id", num(known.get("id"), position + 1), "code", code, "title", product.get("title"),
                // (a product always has a description, empty when data.json gives none)
                "description", product.containsKey("description") ? product.get("description") : "",
                "freemium_product_type", obj("code", known.containsKey("type") ? str(known.get("type")) : "content"));
    }

    List<Object> products(Map<String, Object> offer) {
        List<Object> out = new ArrayList<>();
        List<Object> products = array(offer.get("products"));
        for (int i = 0; i < products.size(); i++) {
            out.add(product(map(products.get(i)), i));
        }
        return out;
    }

    /** The freemium products (as product objects) among the given product codes. */
    List<Object> productsByCode(Collection<String> codes) {
        List<Object> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Object o : offers()) {
            List<Object> products = array(map(o).get("products"));
            for (int i = 0; i < products.size(); i++) {
                String code = str(map(products.get(i)).get("code"));
                if (codes.contains(code) && seen.add(code)) {
                    out.add(product(map(products.get(i)), i));
                }
            }
        }
        return out;
    }

    /** Where each variant of the offer is sold: the stores of type "store" (or the variant's own). */
    List<Object> packStores(Map<String, Object> offer) {
        List<Object> out = new ArrayList<>();
        for (Object v : array(offer.get("variants"))) {
            Map<String, Object> variant = map(v);
            for (Object s : stores()) {
                Map<String, Object> store = map(s);
                boolean sells = variant.containsKey("store") ? str(variant.get("store")).equals(str(store.get("code")))
                        : "store".equals(str(store.get("type")));
                if (sells) {
                    out.add(obj("id", store.get("id"), "code", store.get("code"), "type", store.get("type"),
                            "title", store.get("title"), "store_product_id", variant.get("storeProductId"),
                            "target_price", price(variant.get("price")),
                            "app_min_version", String.valueOf(num(store.get("appMinVersion"), 0))));
                }
            }
        }
        return out;
    }

    private static Object price(Object price) {
        try {
            return price == null ? null : Double.valueOf(String.valueOf(price));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The offer whose variant sells this store product id, or null. */
    Map<String, Object> offerSelling(String storeProductId) {
        for (Object o : offers()) {
            for (Object v : array(map(o).get("variants"))) {
                if (storeProductId != null && storeProductId.equals(str(map(v).get("storeProductId")))) {
                    return map(o);
                }
            }
        }
        return null;
    }

    /**
     * The pack of an offer; "with" picks the expansions ("products", "stores"), as the middleware's
     * with= parameter does.
     */
    Map<String, Object> pack(Map<String, Object> offer, Collection<String> with) {
        Map<String, Object> pack = obj("id", packId(offer), "code", offer.get("code"), "type", packType(offer),
                "title", offer.get("title"), "description", offer.get("name"));
        if (offer.get("publicationDateStart") != null) {
            pack.put("date_start", localDate(num(offer.get("publicationDateStart"), 0)));
        }
        if (offer.get("publicationDateEnd") != null) {
            pack.put("date_end", localDate(num(offer.get("publicationDateEnd"), 0)));
        }
        if (with.contains("products")) {
            pack.put("freemium_products", products(offer));
        }
        if (with.contains("stores")) {
            pack.put("freemium_stores", packStores(offer));
        }
        return pack;
    }

    /** The packs whose products gate some of the given product codes. */
    List<Object> packsSelling(Collection<String> productCodes, Collection<String> with) {
        List<Object> out = new ArrayList<>();
        for (Object o : offers()) {
            for (Object p : array(map(o).get("products"))) {
                if (productCodes.contains(str(map(p).get("code")))) {
                    out.add(pack(map(o), with));
                    break;
                }
            }
        }
        return out;
    }

    /** Store code of a purchase from the payment method the premium API records ("store:xyz", "operator:xyz", "coupon"). */
    static String storeCode(String paymentMethod) {
        if (paymentMethod == null) {
            return null;
        }
        if (paymentMethod.startsWith("store:")) {
            return paymentMethod.substring("store:".length());
        }
        if (paymentMethod.startsWith("operator:")) {
            return paymentMethod.substring("operator:".length());
        }
        return "coupon".equals(paymentMethod) ? "coupons" : paymentMethod;
    }

    /**
     * The freemium subscription of one of the user's subscriptions (the premium API's map with its
     * current contract, dates in seconds).
     */
    static Map<String, Object> subscription(Map<String, Object> sub, String orderId, Long validatedAt) {
        Map<String, Object> contract = map(sub.get("current_contract"));
        long start = num(contract.get("start_date"), 0) * 1000;
        long end = num(contract.get("end_date"), 0) * 1000;
        long validated = validatedAt != null ? validatedAt : start;
        return obj("store_code", storeCode(str(contract.get("payment_method"))), "order_id", orderId,
                "active", Json.bool(contract.get("is_recurring")),
                "purchase_at", isoDate(start), "last_purchase_at", isoDate(start),
                "last_validation_at", isoDate(validated), "expires_at", isoDate(end));
    }

    static String isoDate(long ms) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(ms));
    }

    /** Pack dates are read as "yyyy-MM-dd HH:mm:ss" in the server's zone, taken here as data.json's "timeZone". */
    private String localDate(long ms) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(data.get("timeZone") == null ? "Europe/Paris" : str(data.get("timeZone"))));
        return format.format(new Date(ms));
    }

    /** Pack configurations for the bundle's json/packs_config.json, one per pack data.json lacks. */
    List<Object> packConfigs(List<Object> given) {
        List<Object> out = new ArrayList<>(given);
        Set<Long> known = new LinkedHashSet<>();
        for (Object o : given) {
            known.add(num(map(o).get("packId"), 0));
        }
        for (Object o : offers()) {
            Map<String, Object> offer = map(o);
            long id = packId(offer);
            if (known.add(id)) {
                List<Object> features = new ArrayList<>();
                for (Object f : array(offer.get("features"))) {
                    features.add(f instanceof Map ? str(map(f).get("code")) : str(f));
                }
                out.add(obj("packId", id, "name", offer.get("title"), "lockedContentItems", features));
            }
        }
        return out;
    }
}
