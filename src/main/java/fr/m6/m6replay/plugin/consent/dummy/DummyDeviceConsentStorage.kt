package fr.m6.m6replay.plugin.consent.dummy

import consent4.DeviceConsent
import e20.d_2

@d_2
internal class DummyDeviceConsentStorage {
    /**
     * Starts as a default DeviceConsent and lives only in memory.
     */
    var consent: DeviceConsent = DeviceConsent()
}
