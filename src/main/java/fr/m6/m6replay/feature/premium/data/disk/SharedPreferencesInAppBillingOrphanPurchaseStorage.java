/*
 * Keeps at most one pending in-app purchase SKU in the default SharedPreferences, together with a
 * persisted retrieval-attempt count. Saving a SKU resets the stored count to 0; clearing removes
 * the SKU, the subscription-data key and the count. The attempt limit is judged from a static
 * in-memory counter, which incrementRetrievalAttempts seeds from the stored count the first time
 * it runs while the counter is 0.
 */
package fr.m6.m6replay.feature.premium.data.disk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class SharedPreferencesInAppBillingOrphanPurchaseStorage implements InAppBillingOrphanPurchaseStorage {

    /**
     * With a limit of 1, a single call to incrementRetrievalAttempts in this process is enough to
     * make hasReachedMaxRetrievalAttempts true.
     */
    private static final int MAX_RETRIEVE_ATTEMPTS = 1;

    private static final String KEY_PENDING_SKU = "KEY_PENDING_SKU";

    private static final String KEY_PENDING_SUBSCRIPTION_DATA = "KEY_PENDING_SUBSCRIPTION_DATA";


    private static final String KEY_PACK_RETRIEVE_ATTEMPTS = "KEY_PACK_RETRIEVE_ATTEMPTS";

    /**
     * Static, so the count is shared by every instance in the process and survives instance
     * recreation, but not a process restart.
     */
    public static int sCurrentRetrieveAttempts;

    public Context mContext;

    public SharedPreferencesInAppBillingOrphanPurchaseStorage(Context context) {
        mContext = context;
    }

    //region InAppBillingOrphanPurchaseStorage implementation
    @Override
    public String getOrphanPurchase() {
        // A missing key gives null here.
        String orphanPurchase = PreferenceManager.getDefaultSharedPreferences(mContext).getString(KEY_PENDING_SKU, null);
        // Both null and "" count as no purchase; all related keys are then wiped, so leftover
        // attempt counts or subscription data do not linger.
        if (TextUtils.isEmpty(orphanPurchase)) {
            clearOrphanPurchase();
            return null;
        } else {
            return orphanPurchase;
        }
    }

    @Override
    public void saveOrphanPurchase(String sku) {
        // Two separate edits, each applied asynchronously; the count is reset so a new SKU starts
        // with zero stored attempts.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(KEY_PENDING_SKU, sku).apply();
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(KEY_PACK_RETRIEVE_ATTEMPTS, 0).apply();
    }

    @Override
    public void clearOrphanPurchase() {
        // This is the only method that removes KEY_PENDING_SUBSCRIPTION_DATA.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        prefs.edit().remove(KEY_PENDING_SUBSCRIPTION_DATA).apply();
        prefs.edit().remove(KEY_PENDING_SKU).apply();
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().remove(KEY_PACK_RETRIEVE_ATTEMPTS).apply();
    }

    @Override
    public boolean hasOrphanPurchase() {
        // Checks presence only, so a stored empty SKU returns true here while getOrphanPurchase
        // returns null for it.
        return (PreferenceManager.getDefaultSharedPreferences(mContext).contains(KEY_PENDING_SKU));
    }

    @Override
    public boolean hasReachedMaxRetrievalAttempts() {
        // Reads only the static counter, not preferences, so after a restart it stays false until
        // incrementRetrievalAttempts has run.
        return sCurrentRetrieveAttempts >= MAX_RETRIEVE_ATTEMPTS;
    }

    @Override
    public void incrementRetrievalAttempts() {
        // Seeds from storage only while the in-memory counter is 0. Example: the stored count is 1
        // after a restart, so the counter loads 1, increments to 2 and stores 2.
        if (sCurrentRetrieveAttempts == 0) {
            sCurrentRetrieveAttempts = PreferenceManager.getDefaultSharedPreferences(mContext).getInt(KEY_PACK_RETRIEVE_ATTEMPTS, 0);
        }

        // Pre-increment: the stored value is the count after this attempt.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(KEY_PACK_RETRIEVE_ATTEMPTS, ++sCurrentRetrieveAttempts).apply();
    }
    //endregion
}
