package app.consent.device

import consent4.DeviceConsent

/**
 * Keeps the device consent in memory for the life of the process. Until start-up writes the one
 * it obtained, it holds a consent with every type not set.
 */
class DeviceConsentStoreImpl : DeviceConsentStore {
    override var deviceConsent: DeviceConsent = DeviceConsent()
}
