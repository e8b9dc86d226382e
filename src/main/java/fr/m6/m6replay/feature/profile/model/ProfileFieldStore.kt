package fr.m6.m6replay.feature.profile.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.sollevia.gigya.model.Profile

@JsonClass(generateAdapter = false)
enum class ProfileFieldStore(val gigyaStore: Profile.Store) {

    @Json(name = "profile")
    PROFILE(Profile.Store.PROFILE),

    @Json(name = "data")
    DATA(Profile.Store.DATA),
}
