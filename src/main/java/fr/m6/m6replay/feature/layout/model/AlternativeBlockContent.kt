package fr.m6.m6replay.feature.layout.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.android.parcel.Parcelize

/**
 * Models the content of an alternative block.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class AlternativeBlockContent(

    @Json(name = "selectorTemplateId")
    val selectorTemplateId: String,

    @Json(name = "concurrentBlocks")
    val concurrentBlocks: List<ConcurrentBlock>
) : Parcelable
