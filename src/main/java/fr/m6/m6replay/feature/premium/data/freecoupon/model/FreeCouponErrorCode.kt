package fr.m6.m6replay.feature.premium.data.freecoupon.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonClass
import com.squareup.moshi.ToJson

/**
 * List of known error codes from the FreeCoupon API.
 *
 * @property rawName The string the error code can be deserialized from.
 */
@JsonClass(generateAdapter = false)
enum class FreeCouponErrorCode(
    val rawName: String
) {
    ERR_USAGE_EXPIRED("ERR_USAGE_EXPIRED"),

    ERR_USAGE_TOO_EARLY("ERR_USAGE_TOO_EARLY"),

    ERR_CONSUMED("ERR_CONSUMED"),

    ERR_INVALID("ERR_INVALID"),

    ERR_REVOKED("ERR_REVOKED"),

    ERR_LIMIT_REACHED("ERR_LIMIT_REACHED"),

    ERR_COUPON_NOT_FOUND("ERR_COUPON_NOT_FOUND"),

    ERR_COUPON_CODE_INVALID("ERR_COUPON_CODE_INVALID"),

    ERR_CANNOT_BE_CONSUMED("ERR_CANNOT_BE_CONSUMED"),

    /**
     * Unknown error code.
     */
    UNKNOWN("UNKNOWN");

    class Adapter {

        @FromJson
        fun fromJson(value: String): FreeCouponErrorCode {
            // Any string that matches no rawName maps to UNKNOWN, including codes the server adds
            // later.
            return getCodeMap()[value] ?: UNKNOWN
        }

        @ToJson
        fun toJson(error: FreeCouponErrorCode): String {
            // This writes the constant name, not rawName. They round-trip only while every rawName
            // equals its constant's name.
            return error.name
        }
    }

    companion object {
        /**
         * Built once when the class loads. If two constants shared a rawName, the later one would
         * take the key.
         */
        private val map = values().associateBy { it.rawName }

        /**
         * Gets the code map where the key is the raw string code.
         */
        @JvmStatic
        fun getCodeMap(): Map<String, FreeCouponErrorCode> {
            return map
        }
    }
}
