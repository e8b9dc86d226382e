/*
 * Moshi-mapped validation error that can test whether a text occurs in its field name or message.
 */
package com.sollevia.gigya

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class RawValidationError(
    @Json(name = "errorCode") val errorCode: Int,
    @Json(name = "fieldName") val fieldName: String?,
    @Json(name = "message") val errorMessage: String?
) {
    /**
     * Only the stored values are lowercased, so text must already be lowercase: email matches
     * field Email, but Email does not; null values never match.
     */
    fun matchesText(text: String): Boolean =
        (fieldName?.lowercase(Locale.US)?.contains(text) == true
                || errorMessage?.lowercase(Locale.US)?.contains(text) == true)
}
