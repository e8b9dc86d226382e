/*
 * Configures the HTTP client used for bootstrap calls. It has no cache, returns only the common
 * headers interceptor from getMainHosts, and returns an empty array from getBackupHosts.
 */
package fr.m6.m6replay.common.inject

import di3.AbstractHttpClientProvider
import okhttp3.Cache
import okhttp3.Interceptor
import app.policy.DeviceInfo

class BootstrapOkHttpClientProvider(
    appManager: DeviceInfo,
    private val commonHeadersInterceptor: CommonHeadersInterceptor
) : AbstractHttpClientProvider(appManager) {

    override fun createConfig(): Cache? =
        // No cache
        null

    override fun getMainHosts(): Array<Interceptor> =
        // Only add Common interceptor
        arrayOf<Interceptor>(commonHeadersInterceptor)

    override fun getBackupHosts(): Array<Interceptor> =
        emptyArray()
}
