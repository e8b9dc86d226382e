package fr.m6.m6replay.feature.heartbeat

import fr.m6.m6replay.feature.authentication.AuthenticationInfo
import fr.m6.m6replay.feature.authentication.DeviceAuthenticatedUserInfo
import fr.m6.m6replay.manager.AppManager

/**
 * Always returns device-based info, so it can end a strategy chain.
 */
class DeviceSessionStrategy(val appManager: AppManager) : SessionAuthenticationStrategy {
    override fun getAuthenticationInfo(): AuthenticationInfo {
        return DeviceAuthenticatedUserInfo(appManager.advertisingId)
    }
}
