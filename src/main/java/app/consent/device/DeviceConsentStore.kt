package app.consent.device

import consent4.DeviceConsent

/**
 * Holds the device consent that start-up (or the consent screens) obtained, for the code that
 * reads it afterwards.
 */
interface DeviceConsentStore {
    var deviceConsent: DeviceConsent
}
