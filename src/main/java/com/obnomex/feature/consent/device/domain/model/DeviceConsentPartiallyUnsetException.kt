package com.obnomex.feature.consent.device.domain.model

/**
 * Raised instead of saving a device consent in which some type is still not set.
 */
class DeviceConsentPartiallyUnsetException : IllegalStateException("Every device consent type must be set before it is saved")
