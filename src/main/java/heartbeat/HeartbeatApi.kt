package heartbeat

import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.model.heartbeat.ConcurrentStreamLimit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import ui.labels.ResultCallback2

/**
 * The heartbeat server (heartbeatBaseUrl): a playback opens a session once, then its views report
 * the position, and each view's answer says whether the stream is still allowed. Calls block, so
 * the session managers make them on their worker thread.
 */
class HeartbeatApi(
    private val sessionIdConsumer: ResultCallback2,
    private val config: Config,
    /** The app's platform, for sessions whose data names none. */
    val platformCode: String,
) {
    private val client = OkHttpClient()

    /**
     * Opens a session of the given kind ("session" or "session_live"). The id is also handed to the
     * session id store; null when the server gave none.
     */
    fun openSession(platformCode: String, kind: String, payload: JSONObject): String? {
        val body = post(platformCode, kind, payload) ?: return null
        val sessionId = JSONObject(body).optString("sessionId").takeIf { it.isNotEmpty() }
        sessionIdConsumer.accept(sessionId)
        return sessionId
    }

    /**
     * Reports a view ("view" or "view_live"). A failed call or an answer without a csl object
     * counts as allowed.
     */
    fun reportView(platformCode: String, kind: String, payload: JSONObject): ConcurrentStreamLimit {
        val body = post(platformCode, kind, payload) ?: return ConcurrentStreamLimit()
        val csl = JSONObject(body).optJSONObject("view_information")?.optJSONObject("csl")
            ?: return ConcurrentStreamLimit()
        val errorCode = if (csl.isNull("error_code")) null else csl.optString("error_code")
        return ConcurrentStreamLimit(csl.optBoolean("allowed", true), null, errorCode)
    }

    /**
     * The answer's body, or null on a network failure or a status other than 2xx.
     */
    private fun post(platformCode: String, kind: String, payload: JSONObject): String? = try {
        val request = Request.Builder()
            .url("${config.get("heartbeatBaseUrl")}/platforms/$platformCode/notify/$kind")
            .post(payload.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        client.newCall(request).execute().use { response ->
            if (response.isSuccessful) response.body?.string() else null
        }
    } catch (e: Exception) {
        null
    }
}
