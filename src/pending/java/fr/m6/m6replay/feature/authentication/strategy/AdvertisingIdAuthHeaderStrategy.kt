package fr.m6.m6replay.feature.authentication.strategy

import android.content.Context
import authentication.AuthHeaderStrategy
import org.json.JSONObject
import okhttp3.Request

class AdvertisingIdAuthHeaderStrategy(private val context: Context) : AuthHeaderStrategy {
    override fun addHeaders(request: Request, headers: Request.Builder): Boolean {
        val optOutInfo = wq.b_2.a(context, true)

        val adIdInfo = JSONObject()
        // When d is set, the real id is never sent: the payload becomes
        // {"google_advertising_id":"0","os_consent":false}.
        if (optOutInfo.d) {
            adIdInfo.put("google_advertising_id", "0")
            adIdInfo.put("os_consent", false)
        } else {
            adIdInfo.put("google_advertising_id", optOutInfo.a)
            // Consent is reported as the inverse of c.
            adIdInfo.put("os_consent", !optOutInfo.c)
        }

        val headerValue = adIdInfo.toString()
        headers.addHeader("X-Auth-additional-ad-ids", headerValue)

        // Always true; this strategy never refuses a request.
        return true
    }

    override fun reset(headers: AuthHeaderStrategy.Headers) {}
}
