/*
 * Holds one stack entry read through Moshi: an id, a name, a description, and required lists of
 * special feature ids and purpose ids.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GvlStack(
    @Json(name = "id") val id : Int,
    @Json(name = "name")  val name : String,
    @Json(name = "description")  val description : String,
    @Json(name = "specialFeatures")  val specialFeatures : List<Int>,
    @Json(name = "purposes")  val purposes : List<Int>
)
