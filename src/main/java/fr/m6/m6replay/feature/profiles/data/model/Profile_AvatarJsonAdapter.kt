/*
 * Converts a profile avatar between JSON and Profile.Avatar with Moshi. Only id is required: a
 * JSON null throws as it is read, and an absent id throws once the object is closed. name, key and
 * imageUrl are optional strings and unknown names are skipped. toJson names all four properties,
 * and the writer's null setting decides whether null ones appear.
 */
package fr.m6.m6replay.feature.profiles.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ADAPTED FROM MOSHI GENERATED CODE
 */
class Profile_AvatarJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Profile.Avatar>() {
    /**
     * selectName returns 0 for id through 3 for imageUrl, the order the when branches use.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "key", "imageUrl")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * One nullable adapter serves name, key and imageUrl.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): Profile.Avatar {
        reader.beginObject()

        var id: String? = null
        var name: String? = null
        var key: String? = null
        var imageUrl: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null id throws here with the reader's path.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = nullableStringAdapter.fromJson(reader)
                2 -> key = nullableStringAdapter.fromJson(reader)
                3 -> imageUrl = nullableStringAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // For example, {"id":"a1"} gives an avatar whose name, key and imageUrl are all null.
        return Profile.Avatar(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name,
            key = key,
            imageUrl = imageUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: Profile.Avatar?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("key")
        nullableStringAdapter.toJson(writer, value.key)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value.imageUrl)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Profile.Avatar)"
    }
}
