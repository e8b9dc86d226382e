package fr.m6.m6replay.feature.profiles.data.model

import android.os.Parcelable
import app.profile3.Gender
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * One profile of an account, as the users API lists it under
 * `platforms/{platformCode}/users/{uid}/profiles`. Parcelable, because the profile screens pass it
 * (and its avatar) as navigation arguments.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Profile(
    @Json(name = "uid") val uid: String,
    @Json(name = "username") val username: String,
    @Json(name = "type") val type: Type,
    @Json(name = "avatar") val avatar: Avatar? = null,
    @Json(name = "birthdate") val birthdate: String? = null,
    @Json(name = "gender") val gender: Gender? = null
) : Parcelable {

    val isKid: Boolean
        get() = type == Type.KID

    /**
     * [alias] is the name used by the API and by the `supportedProfileTypes` config key.
     */
    enum class Type(val alias: String) {
        @Json(name = "adult") ADULT("adult"),
        @Json(name = "kid") KID("kid"),
        @Json(name = "home") HOME("home")
    }

    /**
     * The Java screens read these as fields.
     */
    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Avatar(
        @JvmField @Json(name = "id") val id: String,
        @JvmField @Json(name = "name") val name: String? = null,
        @JvmField @Json(name = "key") val key: String? = null,
        @JvmField @Json(name = "imageUrl") val imageUrl: String? = null
    ) : Parcelable
}
