/*
 * Robolectric tests of TcStringManager against the default SharedPreferences. Each test writes
 * through a manager, then checks the raw keys and reads back through a manager. The tests cover
 * which keys exist after a Set, Expired or Unset update, and which reading wins when both keys are
 * present.
 */
package fr.m6.m6replay.feature.tcf.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import fr.m6.m6replay.feature.tcf.model.ConsentString;

/**
 * Job 3, the TCF consent string: the manager stores it under the IAB keys that ad SDKs read from
 * the default preferences, and reads back set, expired or unset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TcStringManagerTest {

    /**
     * Used only as an opaque value that is written and compared; no test looks inside it.
     */
    private static final String TC_STRING = "CPzHq4APzHq4AAHABBENC-CgAP_AAH_AAAAAIAtA";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * These are the same preferences the manager writes, so the assertions read its writes
     * directly.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Test
    public void storedStringIsPublishedUnderIabKeysAndReadBack() {
        // A second manager reads the value back, so it must come from the preferences and not from
        // instance state.
        new TcStringManager(context).updateConsentString(new ConsentString.Set(TC_STRING));

        assertEquals(TC_STRING, prefs.getString("IABTCF_TCString", null));
        // gdprApplies is written as the int 1 with the string; the default 0 would show that it is
        // missing.
        assertEquals(1, prefs.getInt("IABTCF_gdprApplies", 0));
        ConsentString read = new TcStringManager(context).getConsentString();
        assertEquals(TC_STRING, ((ConsentString.Set) read).getEncodedTcString());
    }

    @Test
    public void eachUpdateLeavesAtMostOneConsentKey() {
        TcStringManager manager = new TcStringManager(context);

        manager.updateConsentString(new ConsentString.Set(TC_STRING));
        // Expired removes the string key, yet the read gives Expired back, so the expiry is kept
        // under TCString_Expired, which the next Set clears.
        manager.updateConsentString(ConsentString.Expired.INSTANCE);
        assertFalse(prefs.contains("IABTCF_TCString"));
        assertSame(ConsentString.Expired.INSTANCE, manager.getConsentString());

        manager.updateConsentString(new ConsentString.Set(TC_STRING));
        assertFalse(prefs.contains("TCString_Expired"));

        // Unset leaves neither key, and the read returns the Unset singleton.
        manager.updateConsentString(ConsentString.Unset.INSTANCE);
        assertFalse(prefs.contains("IABTCF_TCString"));
        assertFalse(prefs.contains("TCString_Expired"));
        assertSame(ConsentString.Unset.INSTANCE, manager.getConsentString());
    }

    @Test
    public void stringWrittenByAnotherWriterWinsOverExpiredFlag() {
        // commit writes synchronously, so both keys exist before the read; the Set result shows
        // that the string key is checked before the expired flag.
        prefs.edit().putBoolean("TCString_Expired", true).putString("IABTCF_TCString", TC_STRING).commit();

        assertTrue(new TcStringManager(context).getConsentString() instanceof ConsentString.Set);
    }
}
