/*
 * Holds one purpose entry read through Moshi: an id, a name, plain and legal descriptions, and
 * consentable and rightToObject flags that become true when absent.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GvlPurpose(
    @Json(name = "id") val id : Int,
    @Json(name = "name")  val name : String,
    @Json(name = "description")  val description : String,
    @Json(name = "descriptionLegal")  val descriptionLegal : String,
    @Json(name = "consentable")  val consentable : Boolean = true,
    @Json(name = "rightToObject")  val rightToObject : Boolean = true
)
