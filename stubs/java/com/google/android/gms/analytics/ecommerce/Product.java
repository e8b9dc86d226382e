// Stand-in for Google Analytics v4's Product: one enhanced-ecommerce product.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * Prices are stored with Double.toString, so 10 becomes "10.0".
 */
public class Product {
    private final Map<String, String> mMap = new HashMap<>();

    public Product setId(String id) {
        mMap.put("id", id);
        return this;
    }

    public Product setName(String name) {
        mMap.put("nm", name);
        return this;
    }

    public Product setPrice(double price) {
        mMap.put("pr", Double.toString(price));
        return this;
    }

    /** The product's fields under prefix, e.g. "&pr1id". */
    public Map<String, String> build(String prefix) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> entry : mMap.entrySet()) {
            result.put(prefix + entry.getKey(), entry.getValue());
        }
        return result;
    }
}
