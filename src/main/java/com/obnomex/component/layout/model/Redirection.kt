/*
 * Pairs an original target with an optional action, both read from same-named JSON keys and
 * Parcelable.
 */
package com.obnomex.component.layout.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Redirection(
    @Json(name = "originalTarget")
    val originalTarget: Target,

    @Json(name = "action")
    val action: Action?
) : Parcelable
