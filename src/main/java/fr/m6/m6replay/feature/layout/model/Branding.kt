/*
 * Holds an optional title and icon read from JSON, where the icon comes from the key "picto", and
 * can be parcelled.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Branding(

        @Json(name = "title")
        val title: String?,

        @Json(name = "picto")
        val icon: Icon?

) : Parcelable
