/*
 * Describes paging for a list: page size, total count and the next page number, which stays null
 * when absent.
 */
package com.obnomex.component.layout.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Pagination(

    @Json(name = "itemsPerPage")
    val itemsPerPage: Int,

    @Json(name = "nextPage")
    val nextPage: Int?,

    @Json(name = "totalItems")
    val totalItems: Int
) : Parcelable
