/*
 * Robolectric tests that run one device consent through the real use cases. A stored consent goes
 * through FilterDeviceConsentUseCase and is then handed to the manager singleton, whose ad-consent
 * observable is checked. IsDeviceConsentSetUseCase is checked on the defaults, on an empty consent
 * and on a complete one. A lookup of an account-only type must throw.
 */
package fr.m6.m6replay.feature.gdpr.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import fr.m6.m6replay.feature.gdpr.manager.DeviceConsentManagerImpl;
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails;
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails.Form;
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails.Type;
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent;
import io.reactivex.observers.TestObserver;

/**
 * Job 2, device consent: what the users service holds is cut to the consent types the app lists
 * (R.array.device_consent), filled with defaults, then kept by the manager that feeds the ad stack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceConsentTest {

    /**
     * Each test gets its own filter, built on the Robolectric application context, so the expected
     * lists below follow the supported types that this context yields.
     */
    private final FilterDeviceConsentUseCase filter = new FilterDeviceConsentUseCase(
            new GetSupportedDeviceConsentUseCase(RuntimeEnvironment.getApplication()));

    /**
     * Keeps the details in argument order and adds the default vendor details; with no arguments
     * the consent list is empty.
     */
    private static DeviceConsent consent(ConsentDetails... details) {
        return new DeviceConsent(Arrays.asList(details), DeviceConsent.Companion.getDEFAULT_VENDOR_CONSENT_DETAILS());
    }

    @Test
    public void storedConsentIsFilteredAndPublishedToAds() {
        DeviceConsent stored = consent(
                new ConsentDetails(Type.MULTIDEVICE_MATCHING, true, Form.EXPLICIT),
                new ConsentDetails(Type.AD_TARGETING, true, Form.EXPLICIT));
        // Subscribe before setDeviceConsent so the observer sees the emission the set causes;
        // assertValue below needs exactly one value, so subscribing must not deliver one of its
        // own.
        TestObserver<ConsentDetails> ads = DeviceConsentManagerImpl.INSTANCE.getDeviceAdConsentObservable().test();

        // Trace: MULTIDEVICE_MATCHING is dropped, AD_TARGETING is kept as given, and ANALYTICS and
        // PERSONALIZATION are added as false with NOT_SET, in that order.
        DeviceConsent filtered = filter.execute(stored);
        DeviceConsentManagerImpl.INSTANCE.setDeviceConsent(filtered);

        assertEquals(Arrays.asList(
                new ConsentDetails(Type.AD_TARGETING, true, Form.EXPLICIT),
                new ConsentDetails(Type.ANALYTICS, false, Form.NOT_SET),
                new ConsentDetails(Type.PERSONALIZATION, false, Form.NOT_SET)), filtered.getConsentDetails());
        // Only the AD_TARGETING entry reaches the ad observable, not the whole consent.
        ads.assertValue(new ConsentDetails(Type.AD_TARGETING, true, Form.EXPLICIT));
        // Still not set, because two of the three supported types have Form.NOT_SET.
        assertFalse(new IsDeviceConsentSetUseCase().execute(filtered));
    }

    @Test
    public void consentIsSetOnlyWhenEverySupportedTypeHasAForm() {
        IsDeviceConsentSetUseCase isSet = new IsDeviceConsentSetUseCase();

        // Neither the defaults nor an empty list count as set; a complete consent does, and an
        // IMPLICIT form counts as given just as an EXPLICIT one.
        assertFalse(isSet.execute(new GetDefaultDeviceConsentUseCase(filter).execute()));
        assertFalse(isSet.execute(consent()));
        assertTrue(isSet.execute(filter.execute(consent(
                new ConsentDetails(Type.AD_TARGETING, false, Form.EXPLICIT),
                new ConsentDetails(Type.ANALYTICS, true, Form.IMPLICIT),
                new ConsentDetails(Type.PERSONALIZATION, false, Form.EXPLICIT)))));
    }

    @Test(expected = IllegalArgumentException.class)
    public void accountOnlyConsentTypeIsNoDeviceConsent() {
        // This throws even on an empty consent, rather than returning a default, because the type
        // is not a device type.
        consent().getConsentByTypeOrDefault(Type.PERSONALIZED_COMMUNICATION);
    }
}
