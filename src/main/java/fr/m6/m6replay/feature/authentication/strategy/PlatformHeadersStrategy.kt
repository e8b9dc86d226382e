package fr.m6.m6replay.feature.authentication.strategy

import app.authentication.model.AuthenticationFlow
import app.authentication.model.AuthenticationFlow.AuthenticationCallback
import deviceinfo.DeviceInfoProvider
import deviceinfo.PlatformInfoProvider
import fr.m6.m6replay.common.inject.annotation.VersionName
import okhttp3.Request

/**
 * The platform authentication strategy.
 * It adds mandatory global headers to any request done to a platform's endpoint.
 * @param versionName The application version name
 * @param screenSizeProvider screen size provider
 * @param deviceModelProvider device model provider
 */
class PlatformHeadersStrategy(@param:VersionName private val versionName: String,
                              private val screenSizeProvider: PlatformInfoProvider,
                              private val deviceModelProvider: DeviceInfoProvider) : AuthenticationFlow {

    /**
     * Always adds these four headers and returns true, so every token request carries them.
     */
    @Throws(Exception::class)
    override fun authenticate(request: Request, builder: Request.Builder): Boolean {
        // The version gets a "v" prefix; for example "5.2.0" becomes "v5.2.0".
        builder.addHeader("X-Auth-Frontstate-App-Version", "v$versionName")
        // Height and width are sent as decimal strings.
        builder.addHeader("X-Auth-Device-Player-Size-Height", screenSizeProvider.getScreenHeight().toString())
        builder.addHeader("X-Auth-Device-Player-Size-Width", screenSizeProvider.getScreenWidth().toString())
        builder.addHeader("X-Auth-Device-Model", deviceModelProvider.getModel())
        return true
    }

    override fun onAuthenticated(callback: AuthenticationCallback) {
        // no-op
    }
}
