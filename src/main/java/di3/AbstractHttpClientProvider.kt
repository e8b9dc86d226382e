package di3

import app.network.UserAgentInterceptor
import app.policy.DeviceInfo
import app.support.AppHelpers
import inject.InstanceProvider
import m30.d_2
import m30.v_2
import m30.y_2
import java.util.concurrent.TimeUnit

/**
 * Builds a new client on every get call; subclasses supply the config and both host arrays.
 */
abstract class AbstractHttpClientProvider(val appManager: DeviceInfo) : InstanceProvider{
    override fun get(): Any {
        val builder = y_2.a_2()

        builder.k = createConfig()
        val unit = TimeUnit.SECONDS
        builder.b(10L)
        builder.c(20L)

        builder.a(UserAgentInterceptor(appManager))
        builder.d.addAll(backupHosts)
        builder.c.addAll(mainHosts)

        // Applied to the fully populated builder, just before the client is built.
        AppHelpers.enableTls12(builder)
        return y_2(builder)
    }

    abstract fun createConfig(): d_2?
    abstract val mainHosts: Array<v_2>
    abstract val backupHosts: Array<v_2>
}
