/*
 * Keeps the current device consent in memory, starting from DeviceConsent().
 */
package fr.m6.m6replay.plugin.consent.dummy

import consent4.DeviceConsent
import javax.inject.Singleton

@Singleton
internal class DummyDeviceConsentStorage {
    var consent: DeviceConsent = DeviceConsent()
}
