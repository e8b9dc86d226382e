/*
 * Maps the two JSON store names to the profile data scope that each one reads and writes.
 */
package fr.m6.m6replay.feature.profile.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.sollevia.gigya.model.Profile
import app.profile3.DataScope

@JsonClass(generateAdapter = false)
enum class ProfileFieldStore(val gigyaStore: DataScope) {

    @Json(name = "profile")
    PROFILE(DataScope.PROFILE),

    @Json(name = "data")
    DATA(DataScope.DATA),
}
