/*
 * Supplies the service configuration read from the services.json entry of the app bundle, parsing
 * it with a Moshi adapter the first time it is asked for. getServiceConfig only reads the lazy
 * value, so every caller shares one parse result. A missing entry, a null parse result or any
 * thrown error is reported to the Crashlytics tagging plan instead of reaching the caller.
 */
package fr.m6.m6replay.deeplink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import app.deeplink2.ServiceConfigProvider
import fr.m6.m6replay.analytics.CrashlyticsTaggingPlan
import fr.m6.m6replay.provider.BundleProvider
import java.io.IOException
import okio.buffer
import okio.source

class BundleServiceConfigRepository(
    @JvmField val crashlyticsTaggingPlan: CrashlyticsTaggingPlan,
) : ServiceConfigProvider {

    @JvmField
    val serviceConfigAdapter: JsonAdapter<ServiceConfig> = Moshi.Builder().build().adapter(ServiceConfig::class.java)

    // Parsed once from the bundled services.json; failures are reported and yield null
    @JvmField
    val serviceConfig = lazy {
        try {
            val inputStream = BundleProvider.openEntryStream("json/services.json")
                ?: throw IOException("services.json not found in bundle")

            // use closes the buffered source whether parsing returns or throws.
            inputStream.source().buffer().use {
                serviceConfigAdapter.fromJson(it)
            } ?: throw IOException("services.json could not be parsed")
        } catch (throwable: Throwable) {
            // Because every Throwable is caught here, the lazy block never throws, so the null is
            // cached as well and the bundle entry is not read again.
            crashlyticsTaggingPlan.onException(throwable)
            null
        }
    }

    override fun getServiceConfig(): ServiceConfig? {
        return serviceConfig.value
    }
}
