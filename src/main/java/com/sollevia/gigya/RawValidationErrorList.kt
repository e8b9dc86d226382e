/*
 * Wraps the validationErrors array, which is null when the key is missing.
 */
package com.sollevia.gigya

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RawValidationErrorList(
    @Json(name = "validationErrors") val validationErrors: List<RawValidationError>? = null
)
