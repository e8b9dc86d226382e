/*
 * Helpers for building analytics payloads: clamping numeric values to usable ranges, serialising
 * bundles and maps to JSON strings, prefixing URLs with a scheme, and shaping error reports.
 * Outgoing requests can be posted to requestHandler, which runs on a dedicated background thread.
 * ErrorMapper resolves the app label and builds the error field map.
 */
package app.tracking

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import app.util2.PlayerUtils
import org.json.JSONObject
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.absoluteValue

object AnalyticsUtils {

    val errorMapper: ErrorMapper = ErrorMapper()

    /**
     * Created lazily and started only when requestHandler is first read, so no thread exists until
     * a request is posted.
     */
    private val requestThread: HandlerThread by lazy {
        HandlerThread("YouboraRequestThread")
    }

    /**
     * Starting the thread before reading its looper is required, since a HandlerThread only has a
     * looper once it is running.
     */
    val requestHandler: Handler by lazy {
        requestThread.start()
        Handler(requestThread.looper)
    }

    private val schemePattern: Pattern by lazy {
        Pattern.compile("^(.*?://|//)", Pattern.CASE_INSENSITIVE)
    }

    /**
     * Returns default for null, ±Double.MAX_VALUE, infinities, NaN or any negative value; for
     * example -1.0 yields default and 12.5 is returned as is.
     */
    internal fun finiteDouble(value: Double?, default: Double?): Double? {
        return value?.takeIf { abs(it) != Double.MAX_VALUE && !it.absoluteValue.isInfinite() && !it.absoluteValue.isNaN() && it >= 0 } ?: default
    }

    /**
     * The two extreme Int values count as unset and are replaced by default, as is null.
     */
    internal fun finiteInt(value: Int?, default: Int?): Int? {
        return value?.takeIf { it != Int.MAX_VALUE && it != Int.MIN_VALUE } ?: default
    }

    internal fun finiteLong(value: Long?, default: Long?): Long? {
        return value?.takeIf { it != Long.MAX_VALUE && it != Long.MIN_VALUE } ?: default
    }

    fun bundleToJson(bundle: Bundle?): String? {
        return bundle?.let {
            PlayerUtils.bundleToJson(it).toString()
        }
    }

    fun mapToJson(map: Map<String, *>?): String? {
        return map?.let {
            JSONObject(it).toString()
        }
    }

    fun withScheme(url: String, secure: Boolean): String {
        return "${if (secure) "https://" else "http://"}$url"
    }

    class ErrorMapper {

        /**
         * A label string resource wins over nonLocalizedLabel; with neither, or with a null
         * context, the result is "Unknown".
         */
        fun getAppName(context: Context?): String {
            return context?.let {
                context.applicationInfo.run {
                    val stringId = labelRes
                    when {
                        nonLocalizedLabel !== null -> nonLocalizedLabel.toString()
                        else -> "Unknown"
                    }.let { content ->
                        when {
                            stringId != 0 -> context.getString(stringId)
                            else -> content
                        }
                    }
                }
            } ?: "Unknown"
        }

        companion object {
            @JvmStatic
            fun buildErrorMap(errorCode: String?, errorMsg: String?, errorMetadata: String?): MutableMap<String, String> {
                var code = errorCode
                var msg = errorMsg
                val map = HashMap<String, String>()
                val hasCode = !code.isNullOrEmpty()
                val hasMsg = !msg.isNullOrEmpty()

                // Pick 1 between code and msg, said or assumed
                if (hasCode) {
                    if (!hasMsg) {
                        msg = code
                    }
                } else if (hasMsg) {
                    code = msg
                } else {
                    code = "PLAY_FAILURE"
                    msg = code
                }

                code?.let {
                    map["errorCode"] = it
                }

                msg?.let {
                    map["errorMsg"] = it
                }

                // Null or empty metadata leaves the errorMetadata key out of the map entirely.
                errorMetadata?.run {
                    this.takeIf { it.isNotEmpty() }
                }?.let { meta ->
                    map["errorMetadata"] = meta
                }

                return map
            }
        }
    }
}
