// Stand-in for Google Analytics v4's HitBuilders: builds the parameter map of one hit.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each builder's hit is a flat parameter map: its own fields first, then the product action's,
 * then each product's keys prefixed "&pr1", "&pr2" and so on in the order added, later keys
 * overwriting earlier ones; set ignores a null name.
 */
public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder> {
        private final Map<String, String> mMap = new HashMap<>();
        private ProductAction mProductAction;
        private final List<Product> mProducts = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public final T set(String paramName, String paramValue) {
            if (paramName != null) {
                mMap.put(paramName, paramValue);
            }
            return (T) this;
        }

        public T setCustomDimension(int index, String dimension) {
            return set("&cd" + index, dimension);
        }

        /**
         * Keeps the campaign keys found in the URL's query (the part after its first "?", decoded
         * once when it holds "%3D"), each under its hit parameter and only when it has a value.
         */
        @SuppressWarnings("unchecked")
        public T setCampaignParamsFromUrl(String utmParams) {
            if (utmParams == null || utmParams.isEmpty()) {
                return (T) this;
            }
            String query = utmParams;
            if (query.contains("?")) {
                String[] parts = query.split("[\\?]");
                if (parts.length > 1) {
                    query = parts[1];
                }
            }
            if (query.contains("%3D")) {
                try {
                    query = URLDecoder.decode(query, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    return (T) this;
                }
            } else if (!query.contains("=")) {
                return (T) this;
            }
            Map<String, String> params = new HashMap<>();
            for (String pair : query.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    params.put(pair.substring(0, equals), pair.substring(equals + 1));
                }
            }
            String[][] keys = {
                    {"&cc", "utm_content"}, {"&cm", "utm_medium"}, {"&cn", "utm_campaign"},
                    {"&cs", "utm_source"}, {"&ck", "utm_term"}, {"&ci", "utm_id"}, {"&anid", "anid"},
                    {"&gclid", "gclid"}, {"&dclid", "dclid"}, {"&aclid", "aclid"}, {"&gmob_t", "gmob_t"}
            };
            for (String[] key : keys) {
                String value = params.get(key[1]);
                if (value != null && !value.isEmpty()) {
                    mMap.put(key[0], value);
                }
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setProductAction(ProductAction action) {
            mProductAction = action;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addProduct(Product product) {
            if (product != null) {
                mProducts.add(product);
            }
            return (T) this;
        }

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>(mMap);
            if (mProductAction != null) {
                hit.putAll(mProductAction.build());
            }
            int index = 1;
            for (Product product : mProducts) {
                hit.putAll(product.build("&pr" + index++));
            }
            return hit;
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {
        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }
    }
}
