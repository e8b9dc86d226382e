package di3

import app.network.UserAgentInterceptor
import app.policy.DeviceInfo
import app.support.AppHelpers
import javax.inject.Provider
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Builds a new client on every get call; subclasses supply the config and both host arrays.
 */
abstract class AbstractHttpClientProvider(val appManager: DeviceInfo) : Provider<OkHttpClient>{
    override fun get(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        builder.cache(createConfig())
        val unit = TimeUnit.SECONDS
        builder.connectTimeout(10L, unit)
        builder.readTimeout(20L, unit)

        builder.addInterceptor(UserAgentInterceptor(appManager))
        // The authentication and JWT interceptors of getBackupHosts fetch their token through the
        // chain before the request goes on, which only an application interceptor may do.
        builder.interceptors().addAll(getBackupHosts())
        builder.networkInterceptors().addAll(getMainHosts())

        // Applied to the fully populated builder, just before the client is built.
        AppHelpers.enableTls12(builder)
        return builder.build()
    }

    abstract fun createConfig(): Cache?
    abstract fun getMainHosts(): Array<Interceptor>
    abstract fun getBackupHosts(): Array<Interceptor>
}
