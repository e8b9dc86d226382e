/*
 * Names an entity by its required type and id, with an optional analytics Bag, as read from JSON
 * and passed through a Parcel.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcelable
import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Download(

        @Json(name = "entityType")
        val entityType: String,

        @Json(name = "entityId")
        val entityId: String,

        @Json(name = "analytics")
        val analytics: Bag?

) : Parcelable
