/*
 * Write side that pushes device consent values into the manager.
 */
package fr.m6.m6replay.feature.gdpr.manager

import fr.m6.m6replay.feature.gdpr.model.DeviceConsent

interface DeviceConsentManagerProducer {
    fun setDeviceConsent(value: DeviceConsent)
}
