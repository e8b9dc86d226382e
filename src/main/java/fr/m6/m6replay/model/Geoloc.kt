/*
 * Holds a client's geolocation data as read from JSON by GeolocJsonAdapter. Its accessors supply
 * the locale's country code when no country code is stored, and an empty array when no areas are
 * stored.
 */
package fr.m6.m6replay.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
class Geoloc(
    @Json(name = "areas")
    @JvmField
    val areas: IntArray?,

    @Json(name = "country_code")
    @JvmField
    val countryCode: String?,

    @Json(name = "offset")
    @JvmField
    val lag: Float = 0F,

    @Json(name = "ip")
    @JvmField
    val ip: String?,

    @Json(name = "isp")
    @JvmField
    val isp: String?,

    @Json(name = "asn")
    @JvmField
    val asn: String?,

    @Json(name = "is_anonymous")
    @JvmField
    val isAnonymous: Boolean = true
) {
    /**
     * Falls back to the device's default locale country when the JSON had no country code.
     */
    fun getCountryCode(): String = countryCode ?: Locale.getDefault().country

    // Sorts the stored array in place before returning it.
    fun getAreas(): IntArray {
        areas?.sort()
        return areas ?: IntArray(0)
    }
}
