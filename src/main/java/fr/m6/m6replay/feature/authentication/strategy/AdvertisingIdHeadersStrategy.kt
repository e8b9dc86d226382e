/*
 * Adds one header to the JWT request that describes the advertising ID as a small JSON object.
 * This flow needs no callback.
 */
package fr.m6.m6replay.feature.authentication.strategy

import advertising.AdvertisingIdProvider
import advertising.PlaybackCallback
import app.authentication.model.AuthenticationFlow
import app.authentication.model.AuthenticationFlow.AuthenticationCallback
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import okhttp3.Request
import org.json.JSONObject

/**
 * Gets advertising ID to authenticate requests.
 */
@Instrumented
class AdvertisingIdHeadersStrategy(private val advertisingIdConsumer: AdvertisingIdProvider) : AuthenticationFlow {

    @Throws(Exception::class)
    override fun authenticate(request: Request, builder: Request.Builder): Boolean {
        // Any result other than Available counts as no ID.
        val id = (advertisingIdConsumer.readAdvertisingId() as? PlaybackCallback.Available)?.id
        val additionalAdIds = JSONObject()
        // Without an ID the header is {"google_advertising_id":"0","os_consent":false}. With an ID
        // of abc it is {"google_advertising_id":"abc","os_consent":true}.
        if (id == null) {
            additionalAdIds.put("google_advertising_id", "0")
            additionalAdIds.put("os_consent", false)
        } else {
            additionalAdIds.put("google_advertising_id", id)
            additionalAdIds.put("os_consent", true)
        }
        builder.addHeader("X-Auth-additional-ad-ids", JSONObjectInstrumentation.toString(additionalAdIds))
        // Always true, whether or not an ID was found.
        return true
    }

    override fun onAuthenticated(callback: AuthenticationCallback) {
        // no-op
    }
}
