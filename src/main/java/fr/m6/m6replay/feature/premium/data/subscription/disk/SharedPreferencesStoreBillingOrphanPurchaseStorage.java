/*
 * Keeps a pending purchase key and a retrieval-attempt counter in the default shared preferences,
 * behind the Session interface. setToken stores the key and writes 0 to the stored counter. open
 * increments the static field sRetrieveAttempts and writes it back, and isActive looks only at
 * that field. getToken returns the stored key, or, when the key is null or empty, clears every
 * entry through close and returns null; close does not reset the field.
 */
package fr.m6.m6replay.feature.premium.data.subscription.disk;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.session2.Session;

/**
 * Stores the SKU of a pending purchase in SharedPrefs, along with the number of attempts
 * made to retrieve its pack.
 */
public class SharedPreferencesStoreBillingOrphanPurchaseStorage implements Session {

    private static final String KEY_PENDING_SUBSCRIPTION_DATA = "KEY_PENDING_SUBSCRIPTION_DATA";
    private static final String KEY_PENDING_SKU = "KEY_PENDING_SKU";
    private static final String KEY_PACK_RETRIEVE_ATTEMPTS = "KEY_PACK_RETRIEVE_ATTEMPTS";

    public Context mContext;

    /**
     * Shared by all instances in the process and loaded from storage only while it is 0; for
     * example, with a stored value of 2 and the field at 0, open loads 2, raises it to 3 and
     * writes 3.
     */
    public static int sRetrieveAttempts;

    public SharedPreferencesStoreBillingOrphanPurchaseStorage(Context context) {
        mContext = context;
    }

    @Override
    public final String getToken() {
        String sku = PreferenceManager.getDefaultSharedPreferences(mContext).getString(KEY_PENDING_SKU, null);
        if (!TextUtils.isEmpty(sku)) {
            return sku;
        } else {
            // An empty key counts as no pending purchase, so the counter and data entries are
            // removed as well.
            close();
            return null;
        }
    }

    @Override
    public final void setToken(String sku) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(KEY_PENDING_SKU, sku).apply();
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(KEY_PACK_RETRIEVE_ATTEMPTS, 0).apply();
    }

    @Override
    public final boolean isActive() {
        return sRetrieveAttempts >= 1;
    }

    @Override
    public final void open() {
        // Lazily load the persisted counter before incrementing it
        if (sRetrieveAttempts == 0) {
            sRetrieveAttempts = PreferenceManager.getDefaultSharedPreferences(mContext).getInt(KEY_PACK_RETRIEVE_ATTEMPTS, 0);
        }

        sRetrieveAttempts++;
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(KEY_PACK_RETRIEVE_ATTEMPTS, sRetrieveAttempts).apply();
    }

    @Override
    public final void close() {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().remove(KEY_PENDING_SUBSCRIPTION_DATA).apply();
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().remove(KEY_PENDING_SKU).apply();
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().remove(KEY_PACK_RETRIEVE_ATTEMPTS).apply();
    }
}
