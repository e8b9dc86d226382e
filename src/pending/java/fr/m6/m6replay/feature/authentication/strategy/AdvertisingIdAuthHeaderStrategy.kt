package fr.m6.m6replay.feature.authentication.strategy

import android.content.Context
import authentication.AuthHeaderStrategy
import fr.m6.m6replay.media.getAdvertisingId
import org.json.JSONObject
import okhttp3.Request

class AdvertisingIdAuthHeaderStrategy(private val context: Context) : AuthHeaderStrategy {
    override fun addHeaders(request: Request, headers: Request.Builder): Boolean {
        val optOutInfo = getAdvertisingId(context, true)

        val adIdInfo = JSONObject()
        // When ad tracking is limited, the real id is never sent: the payload becomes
        // {"google_advertising_id":"0","os_consent":false}.
        if (optOutInfo.isLimitAdTrackingEnabled) {
            adIdInfo.put("google_advertising_id", "0")
            adIdInfo.put("os_consent", false)
        } else {
            adIdInfo.put("google_advertising_id", optOutInfo.id)
            // Consent is reported as the inverse of isFallback.
            adIdInfo.put("os_consent", !optOutInfo.isFallback)
        }

        val headerValue = adIdInfo.toString()
        headers.addHeader("X-Auth-additional-ad-ids", headerValue)

        // Always true; this strategy never refuses a request.
        return true
    }

    override fun reset(headers: AuthHeaderStrategy.Headers) {}
}
