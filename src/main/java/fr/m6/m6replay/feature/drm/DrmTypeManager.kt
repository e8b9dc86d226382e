/*
 * Picks the DRM protection level to request by starting from the level Widevine reports for the
 * device, then lowering hardware to software when the device setting that limits Widevine to L3 is
 * on.
 */
package fr.m6.m6replay.feature.drm

import fr.m6.m6replay.util.WidevineDrmUtils
import fr.m6.m6replay.feature.devicesettings.DeviceSettingsPreferencesManager
import fr.m6.m6replay.model.replay.Asset

class DrmTypeManager internal constructor(internal val deviceSettingsPreferencesManager: DeviceSettingsPreferencesManager) {

    fun getProtection(): Asset.Protection {
        val protection = WidevineDrmUtils.getProtection()
        return when {
            protection == Asset.Protection.HARDWARE &&
                deviceSettingsPreferencesManager.isLimitWidevineL3 -> Asset.Protection.SOFTWARE
            else -> protection
        }
    }
}
