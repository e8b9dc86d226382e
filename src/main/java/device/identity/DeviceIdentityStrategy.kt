/*
 * Identifies the caller by device, packing the plain and prefixed device ids from the consent
 * analytics provider into new device-authenticated user info on each call.
 */
package device.identity

import app.authentication.model.AuthenticationInfo
import app.authentication.model.DeviceAuthenticatedUserInfo
import analytics.ConsentAnalytics

class DeviceIdentityStrategy(
    private val deviceIdProvider: ConsentAnalytics
) : IdentityStrategy
{
    override fun getIdentity(): AuthenticationInfo
    {
        return DeviceAuthenticatedUserInfo(
            deviceIdProvider.getDeviceId(),
            deviceIdProvider.getPrefixedDeviceId()
        )
    }
}
