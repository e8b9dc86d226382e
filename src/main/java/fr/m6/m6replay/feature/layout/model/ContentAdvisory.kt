/*
 * Holds a nullable title, description and list of icons read from JSON, where the list and each of
 * its entries may be null.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ContentAdvisory(

        @Json(name = "title")
        val title: String?,

        @Json(name = "description")
        val description: String?,

        @Json(name = "pictos")
        val pictos: List<Icon?>?

) : Parcelable
