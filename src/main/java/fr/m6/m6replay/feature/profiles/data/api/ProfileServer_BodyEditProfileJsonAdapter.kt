/*
 * Reads and writes ProfileServer.BodyEditProfile as a JSON object keyed username, is_kid,
 * birthdate, gender and avatar_id. fromJson matches each key to its index in options and reads it
 * with one of three delegate adapters taken from the Moshi instance. It then builds the object,
 * failing if a required field is absent. toJson writes all five keys in a fixed order.
 */
package fr.m6.m6replay.feature.profiles.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.profiles.data.api.ProfileServer.BodyEditProfile

/**
 * ADAPTED FROM MOSHI GENERATED CODE
 */
class ProfileServer_BodyEditProfileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BodyEditProfile>() {
    /**
     * The order here gives the indices selectName returns in fromJson, so reordering these names
     * changes which field each key fills.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("username", "is_kid", "birthdate", "gender", "avatar_id")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "username"
    )

    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isKid"
    )

    /**
     * Also used for gender and avatarId. A JSON null here simply gives null, whereas for username
     * and is_kid fromJson turns a null into an error.
     */
    private val optionalStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "birthdate"
    )

    override fun fromJson(reader: JsonReader): BodyEditProfile {
        reader.beginObject()

        var username: String? = null
        var isKid: Boolean? = null
        var birthdate: String? = null
        var gender: String? = null
        var avatarId: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A username or is_kid that is present but null throws unexpectedNull here; a key
                // that is missing altogether is caught after the loop by missingProperty.
                0 -> username = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("username", "username", reader)
                1 -> isKid = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isKid", "is_kid", reader)
                2 -> birthdate = optionalStringAdapter.fromJson(reader)
                3 -> gender = optionalStringAdapter.fromJson(reader)
                4 -> avatarId = optionalStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // Optional fields absent from the JSON stay null. For example,
        // {"username":"a","is_kid":false} yields birthdate, gender and avatarId all null.
        return BodyEditProfile(
            username = username ?: throw Util.missingProperty("username", "username", reader),
            isKid = isKid ?: throw Util.missingProperty("isKid", "is_kid", reader),
            birthdate = birthdate,
            gender = gender,
            avatarId = avatarId
        )
    }

    /**
     * Optional fields that are null are still written with their names, as JSON null values.
     */
    override fun toJson(writer: JsonWriter, value: BodyEditProfile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("is_kid")
        booleanAdapter.toJson(writer, value.isKid)
        writer.name("birthdate")
        optionalStringAdapter.toJson(writer, value.birthdate)
        writer.name("gender")
        optionalStringAdapter.toJson(writer, value.gender)
        writer.name("avatar_id")
        optionalStringAdapter.toJson(writer, value.avatarId)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProfileServer.BodyEditProfile)"
    }
}
