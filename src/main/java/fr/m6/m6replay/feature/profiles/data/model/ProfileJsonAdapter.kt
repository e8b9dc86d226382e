/*
 * Converts a profile between JSON and Profile with Moshi, delegating each property to an adapter
 * for its type. uid, username and type are required: a JSON null throws as it is read, and a
 * missing key throws once the object is closed. avatar, birthdate and gender may be null or absent
 * and then stay null. toJson names all six properties, and the writer's null setting decides
 * whether null ones appear.
 */
package fr.m6.m6replay.feature.profiles.data.model

import app.profile3.Gender
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ADAPTED FROM MOSHI GENERATED CODE
 */
class ProfileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Profile>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("uid", "username", "type", "avatar", "birthdate", "gender")

    /**
     * Serves both uid and username; the ?: checks below, not the adapter, make sure neither is
     * null.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "uid")

    private val typeAdapter = moshi.adapter<Profile.Type>(Profile.Type::class.java, emptySet(), "type")

    /**
     * A JSON null for avatar gives a profile without one; an object goes to whatever adapter Moshi
     * holds for Profile.Avatar.
     */
    private val nullableAvatarAdapter =
        moshi.adapter<Profile.Avatar?>(Profile.Avatar::class.java, emptySet(), "avatar")

    /**
     * birthdate is kept as the raw string; no date parsing happens here.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "birthdate")

    private val nullableGenderAdapter = moshi.adapter<Gender?>(Gender::class.java, emptySet(), "gender")

    override fun fromJson(reader: JsonReader): Profile {
        reader.beginObject()

        var uid: String? = null
        var username: String? = null
        var type: Profile.Type? = null
        var avatar: Profile.Avatar? = null
        var birthdate: String? = null
        var gender: Gender? = null

        while (reader.hasNext()) {
            // -1 marks a name outside options; 0 to 5 follow the order of options.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
                1 -> username = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("username", "username", reader)
                2 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> avatar = nullableAvatarAdapter.fromJson(reader)
                4 -> birthdate = nullableStringAdapter.fromJson(reader)
                5 -> gender = nullableGenderAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // The checks run left to right, so with uid and type both missing the error names uid.
        return Profile(
            uid = uid ?: throw Util.missingProperty("uid", "uid", reader),
            username = username ?: throw Util.missingProperty("username", "username", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            avatar = avatar,
            birthdate = birthdate,
            gender = gender
        )
    }

    override fun toJson(writer: JsonWriter, value: Profile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("uid")
        stringAdapter.toJson(writer, value.uid)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("avatar")
        nullableAvatarAdapter.toJson(writer, value.avatar)
        writer.name("birthdate")
        nullableStringAdapter.toJson(writer, value.birthdate)
        writer.name("gender")
        nullableGenderAdapter.toJson(writer, value.gender)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Profile)"
    }
}
