package com.obnomex.component.layout.model.navigation

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Parent for a list of navigation entries.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class NavigationGroup(
    /** Type of group */
    @Json(name = "type") val type: String,
    /** List of the navigation entries */
    @Json(name = "entries") val entries: List<NavigationEntry>
) : Parcelable
