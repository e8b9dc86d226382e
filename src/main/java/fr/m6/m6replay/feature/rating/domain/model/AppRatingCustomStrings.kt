/*
 * Holds optional text overrides for the app-rating dialogs, grouped by prefix into experience,
 * feedback input, feedback request, feedback sent and store request steps. Moshi reads them
 * through a generated adapter keyed by the @Json names, which match the property names. Parcelize
 * lets the object be passed in a Bundle or Intent.
 */
package fr.m6.m6replay.feature.rating.domain.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * All nineteen properties are nullable and default to null, so a JSON object that omits a key or
 * sets it to null still parses, leaving that string null, and keys not listed here are skipped.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class AppRatingCustomStrings(
    @Json(name = "experienceMessage")
    val experienceMessage: String? = null,
    @Json(name = "experienceNegativeText")
    val experienceNegativeText: String? = null,
    @Json(name = "experienceNeutralText")
    val experienceNeutralText: String? = null,
    @Json(name = "experiencePositiveText")
    val experiencePositiveText: String? = null,
    @Json(name = "experienceTitle")
    val experienceTitle: String? = null,
    @Json(name = "feedbackInputMessage")
    val feedbackInputMessage: String? = null,
    @Json(name = "feedbackInputPositiveText")
    val feedbackInputPositiveText: String? = null,
    @Json(name = "feedbackInputNegativeText")
    val feedbackInputNegativeText: String? = null,
    @Json(name = "feedbackInputTitle")
    val feedbackInputTitle: String? = null,
    @Json(name = "feedbackRequestMessage")
    val feedbackRequestMessage: String? = null,
    @Json(name = "feedbackRequestNegativeText")
    val feedbackRequestNegativeText: String? = null,
    @Json(name = "feedbackRequestPositiveText")
    val feedbackRequestPositiveText: String? = null,
    @Json(name = "feedbackRequestTitle")
    val feedbackRequestTitle: String? = null,
    @Json(name = "feedbackSentPositiveText")
    val feedbackSentPositiveText: String? = null,
    @Json(name = "feedbackSentTitle")
    val feedbackSentTitle: String? = null,
    @Json(name = "feedbackSentMessage")
    val feedbackSentMessage: String? = null,
    @Json(name = "storeRequestNegativeText")
    val storeRequestNegativeText: String? = null,
    @Json(name = "storeRequestPositiveText")
    val storeRequestPositiveText: String? = null,
    @Json(name = "storeRequestTitle")
    val storeRequestTitle: String? = null,
) : Parcelable
