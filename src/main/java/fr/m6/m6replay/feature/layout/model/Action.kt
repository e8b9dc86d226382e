package fr.m6.m6replay.feature.layout.model

import android.os.Parcelable

import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.android.parcel.Parcelize

/**
 * Models an action.
 *
 * @property label the label.
 * @property icon the icon.
 * @property target the target.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Action(

    @Json(name = "label")
    val label: String?,

    @Json(name = "picto")
    val icon: Icon?,

    @Json(name = "target")
    val target: Target,

    @Json(name = "analytics")
    val analytics: Bag?,
) : Parcelable
