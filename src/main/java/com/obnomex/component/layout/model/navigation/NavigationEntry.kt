package com.obnomex.component.layout.model.navigation

import android.os.Parcelable
import com.obnomex.component.layout.model.Bag
import com.obnomex.component.layout.model.Icon
import com.obnomex.component.layout.model.Image
import com.obnomex.component.layout.model.Target
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Navigation entry
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class NavigationEntry(
    /** Identifier of the entry */
    @Json(name = "id") val id: String,
    /** Label of the entry */
    @Json(name = "label") val label: String?,
    /** Icon of the entry */
    @Json(name = "picto") val icon: Icon?,
    /** Image of the entry */
    @Json(name = "image") val image: Image?,
    /** Target of the entry */
    @Json(name = "target") val target: Target,
    /** analytics tags */
    @Json(name = "analytics") val analytics: Bag?,
    /** Sub [NavigationGroup] describing the children */
    @Json(name = "groups") val groups: List<NavigationGroup>
) : Parcelable
