/*
 * Converts between the JSON object for an interest and the Interest model, handing each property
 * to a Moshi adapter for its type. fromJson reads keys in any order into nullable locals and
 * builds Interest only after the object is closed. toJson writes the six keys back in a fixed
 * order. Both directions use adapters looked up once from the Moshi instance at construction.
 */
package fr.m6.m6replay.feature.interests.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InterestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Interest>() {
    /**
     * selectName returns a key's position in this list, so this order must match the branch
     * numbers in fromJson, for example "sort_index" is 3 and "count" is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("interest_type", "images", "id",
         "sort_index", "title", "count")

    private val interestTypeAdapter: JsonAdapter<InterestType> =
        moshi.adapter(InterestType::class.java, emptySet(), "interestType")

    private val imagesAdapter: JsonAdapter<List<InterestImage>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
      InterestImage::class.java), emptySet(), "images")

    /**
     * Also reads and writes sort_index, since both properties are plain Int values.
     */
    private val idAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val countAdapter: JsonAdapter<InterestCount> =
        moshi.adapter(InterestCount::class.java, emptySet(), "count")

    override fun fromJson(reader: JsonReader): Interest {
        // Each local stays null until its key is seen, and a key that appears twice keeps its
        // later value.
        var interestType: InterestType? = null
        var images: List<InterestImage>? = null
        var id: Int? = null
        var sortIndex: Int? = null
        var title: String? = null
        var count: InterestCount? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with an explicit JSON null fails here at once instead of
                // being treated as absent.
                0 -> interestType = interestTypeAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("interestType", "interest_type", reader)
                1 -> images = imagesAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("images", "images", reader)
                2 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                3 -> sortIndex = idAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("sortIndex", "sort_index", reader)
                4 -> title = titleAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("title", "title", reader)
                5 -> count = countAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("count", "count", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and fails here with both its Kotlin and
        // JSON names, for example an object with no "count".
        return Interest(
            interestType ?: throw Util.missingProperty("interestType", "interest_type", reader),
            images ?: throw Util.missingProperty("images", "images", reader),
            id ?: throw Util.missingProperty("id", "id", reader),
            sortIndex ?: throw Util.missingProperty("sortIndex", "sort_index", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            count ?: throw Util.missingProperty("count", "count", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Interest?) {
        if (value == null) {
            // Null is refused so the result is always a full object; a nullSafe() wrapper writes
            // JSON null before this adapter is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys follow the options order, and each value goes through the same adapter that reads
        // it.
        writer.beginObject()
        writer.name("interest_type")
        interestTypeAdapter.toJson(writer, value.interestType)
        writer.name("images")
        imagesAdapter.toJson(writer, value.images)
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("sort_index")
        idAdapter.toJson(writer, value.sortIndex)
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("count")
        countAdapter.toJson(writer, value.count)
        writer.endObject()
    }

    /**
     * 32 is only the builder's starting capacity; the result is "GeneratedJsonAdapter(Interest)".
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Interest").append(')')
    }
}
