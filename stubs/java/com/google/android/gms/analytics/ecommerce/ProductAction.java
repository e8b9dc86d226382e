// Stand-in for Google Analytics v4's ProductAction: an enhanced-ecommerce action and its fields.
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

/**
 * build hands back a copy, so setting more fields afterwards leaves an already built hit
 * unchanged.
 */
public class ProductAction {
    public static final String ACTION_CHECKOUT = "checkout";
    public static final String ACTION_PURCHASE = "purchase";

    private final Map<String, String> mMap = new HashMap<>();

    public ProductAction(String action) {
        mMap.put("&pa", action);
    }

    public ProductAction setCheckoutStep(int step) {
        mMap.put("&cos", Integer.toString(step));
        return this;
    }

    public ProductAction setTransactionId(String transactionId) {
        mMap.put("&ti", transactionId);
        return this;
    }

    public ProductAction setTransactionRevenue(double revenue) {
        mMap.put("&tr", Double.toString(revenue));
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(mMap);
    }
}
