/*
 * Supplies device-level session authentication info built from the app manager's advertising ID.
 */
package fr.m6.m6replay.feature.heartbeat

import app.authentication.model.AuthenticationInfo
import app.authentication.model.DeviceAuthenticatedUserInfo
import fr.m6.m6replay.manager.AppManager

class DeviceSessionStrategy(val appManager: AppManager) : SessionAuthenticationStrategy {
    override fun getAuthenticationInfo(): AuthenticationInfo {
        // The advertising ID fills both constructor arguments.
        return DeviceAuthenticatedUserInfo(appManager.mAdvertisingId, appManager.mAdvertisingId)
    }
}
