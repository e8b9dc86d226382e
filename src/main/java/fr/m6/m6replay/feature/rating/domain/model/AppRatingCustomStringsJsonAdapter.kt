/*
 * Converts AppRatingCustomStrings to and from a JSON object whose 19 keys each hold an optional
 * string. Reading matches each key against a fixed name table, stores the value and clears that
 * key's bit in an Int mask. After the object ends, the mask picks the constructor: the plain one
 * when every key was seen, otherwise a reflective default-argument one that fills the rest from
 * the class defaults. That constructor is looked up once and cached for later reads. Writing emits
 * all 19 keys in the same order as the name table.
 */
package fr.m6.m6replay.feature.rating.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.util.Objects

class AppRatingCustomStringsJsonAdapter(moshi: Moshi) :
    JsonAdapter<AppRatingCustomStrings>() {

    /**
     * The position of each name here is the index selectName returns, and index n is tied to bit 1
     * shl n in fromJson, so reordering or inserting a name shifts every later property onto the
     * wrong variable and bit.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "experienceMessage",
            "experienceNegativeText",
            "experienceNeutralText",
            "experiencePositiveText",
            "experienceTitle",
            "feedbackInputMessage",
            "feedbackInputPositiveText",
            "feedbackInputNegativeText",
            "feedbackInputTitle",
            "feedbackRequestMessage",
            "feedbackRequestNegativeText",
            "feedbackRequestPositiveText",
            "feedbackRequestTitle",
            "feedbackSentPositiveText",
            "feedbackSentTitle",
            "feedbackSentMessage",
            "storeRequestNegativeText",
            "storeRequestPositiveText",
            "storeRequestTitle",
        )

    /**
     * One nullable String adapter serves all 19 properties in both directions, so a JSON null
     * reads as null and a null property is handed to the writer as a null value.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "experienceMessage")

    /**
     * Cached default-argument constructor, null until the first read that misses a key. Volatile
     * makes a constructor stored by one thread visible to the others; two threads arriving here
     * together each look it up, and the later store replaces the earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<AppRatingCustomStrings>? = null

    /**
     * Keys may come in any order and may repeat, in which case the later value replaces the
     * earlier one; the mask starts at -1, with all 32 bits set.
     */
    override fun fromJson(reader: JsonReader): AppRatingCustomStrings? {
        reader.beginObject()
        // Each property read from JSON clears its bit; bits left set use the constructor defaults
        var constant = -1
        var experienceMessage: String? = null
        var experienceNegativeText: String? = null
        var experienceNeutralText: String? = null
        var experiencePositiveText: String? = null
        var experienceTitle: String? = null
        var feedbackInputMessage: String? = null
        var feedbackInputPositiveText: String? = null
        var feedbackInputNegativeText: String? = null
        var feedbackInputTitle: String? = null
        var feedbackRequestMessage: String? = null
        var feedbackRequestNegativeText: String? = null
        var feedbackRequestPositiveText: String? = null
        var feedbackRequestTitle: String? = null
        var feedbackSentPositiveText: String? = null
        var feedbackSentTitle: String? = null
        var feedbackSentMessage: String? = null
        var storeRequestNegativeText: String? = null
        var storeRequestPositiveText: String? = null
        var storeRequestTitle: String? = null
        while (reader.hasNext()) {
            // An unknown key yields -1, and both its name and value are skipped so the reader is
            // positioned on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    experienceMessage = stringAdapter.fromJson(reader)
                    // Index 0 clears bit 0 (mask 1), and each later case n clears 1 shl n, up to
                    // 0x40000 for index 18. A JSON null still clears the bit, so that property
                    // ends up null instead of taking its default.
                    constant = constant and (1.inv())
                }
                1 -> {
                    experienceNegativeText = stringAdapter.fromJson(reader)
                    constant = constant and (2.inv())
                }
                2 -> {
                    experienceNeutralText = stringAdapter.fromJson(reader)
                    constant = constant and (4.inv())
                }
                3 -> {
                    experiencePositiveText = stringAdapter.fromJson(reader)
                    constant = constant and (8.inv())
                }
                4 -> {
                    experienceTitle = stringAdapter.fromJson(reader)
                    constant = constant and (0x10.inv())
                }
                5 -> {
                    feedbackInputMessage = stringAdapter.fromJson(reader)
                    constant = constant and (0x20.inv())
                }
                6 -> {
                    feedbackInputPositiveText = stringAdapter.fromJson(reader)
                    constant = constant and (0x40.inv())
                }
                7 -> {
                    feedbackInputNegativeText = stringAdapter.fromJson(reader)
                    constant = constant and (0x80.inv())
                }
                8 -> {
                    feedbackInputTitle = stringAdapter.fromJson(reader)
                    constant = constant and (0x100.inv())
                }
                9 -> {
                    feedbackRequestMessage = stringAdapter.fromJson(reader)
                    constant = constant and (0x200.inv())
                }
                10 -> {
                    feedbackRequestNegativeText = stringAdapter.fromJson(reader)
                    constant = constant and (0x400.inv())
                }
                11 -> {
                    feedbackRequestPositiveText = stringAdapter.fromJson(reader)
                    constant = constant and (0x800.inv())
                }
                12 -> {
                    feedbackRequestTitle = stringAdapter.fromJson(reader)
                    constant = constant and (0x1000.inv())
                }
                13 -> {
                    feedbackSentPositiveText = stringAdapter.fromJson(reader)
                    constant = constant and (0x2000.inv())
                }
                14 -> {
                    feedbackSentTitle = stringAdapter.fromJson(reader)
                    constant = constant and (0x4000.inv())
                }
                15 -> {
                    feedbackSentMessage = stringAdapter.fromJson(reader)
                    constant = constant and (0x8000.inv())
                }
                16 -> {
                    storeRequestNegativeText = stringAdapter.fromJson(reader)
                    constant = constant and (0x10000.inv())
                }
                17 -> {
                    storeRequestPositiveText = stringAdapter.fromJson(reader)
                    constant = constant and (0x20000.inv())
                }
                18 -> {
                    storeRequestTitle = stringAdapter.fromJson(reader)
                    constant = constant and (0x40000.inv())
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 18 of -1 leaves exactly 0xFFF80000, with only the upper 13 bits still
        // set. Equality therefore means every key appeared, no default is needed and the ordinary
        // constructor runs.
        if (constant == (0xfff80000).toInt()) {
            return AppRatingCustomStrings(
                experienceMessage = experienceMessage,
                experienceNegativeText = experienceNegativeText, experienceNeutralText = experienceNeutralText,
                experiencePositiveText = experiencePositiveText, experienceTitle = experienceTitle,
                feedbackInputMessage = feedbackInputMessage, feedbackInputPositiveText = feedbackInputPositiveText,
                feedbackInputNegativeText = feedbackInputNegativeText, feedbackInputTitle = feedbackInputTitle,
                feedbackRequestMessage = feedbackRequestMessage, feedbackRequestNegativeText = feedbackRequestNegativeText,
                feedbackRequestPositiveText = feedbackRequestPositiveText, feedbackRequestTitle = feedbackRequestTitle,
                feedbackSentPositiveText = feedbackSentPositiveText, feedbackSentTitle = feedbackSentTitle,
                feedbackSentMessage = feedbackSentMessage, storeRequestNegativeText = storeRequestNegativeText,
                storeRequestPositiveText = storeRequestPositiveText, storeRequestTitle = storeRequestTitle
            )
        } else {
            var localConstructor: Constructor<AppRatingCustomStrings>?
            localConstructor = constructorRef
            if (localConstructor == null) {
                // The default-argument constructor takes the 19 strings, then an Int mask in which
                // a set bit means use the default for that parameter, then a marker parameter.
                // Example: with only experienceTitle present the mask is -1 and not 0x10, which is
                // 0xFFFFFFEF, so the other 18 parameters take their defaults.
                localConstructor = AppRatingCustomStrings::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            // The mask goes into the Int slot and the trailing null fills the marker slot.
            return localConstructor!!.newInstance(
                experienceMessage,
                experienceNegativeText, experienceNeutralText, experiencePositiveText, experienceTitle,
                feedbackInputMessage, feedbackInputPositiveText, feedbackInputNegativeText, feedbackInputTitle,
                feedbackRequestMessage, feedbackRequestNegativeText, feedbackRequestPositiveText, feedbackRequestTitle,
                feedbackSentPositiveText, feedbackSentTitle, feedbackSentMessage, storeRequestNegativeText,
                storeRequestPositiveText, storeRequestTitle, constant, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AppRatingCustomStrings?) {
        // A null value throws NullPointerException with this message; writing null is left to the
        // adapter's nullSafe() wrapper.
        val nonNullValue = Objects.requireNonNull<AppRatingCustomStrings>(
            value, "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        // Every key is written even when its property is null. With Moshi's default writer, which
        // does not serialize nulls, such a pair is dropped, and reading that output back leaves
        // the bit set, so a round trip can turn a null property into its constructor default.
        writer.beginObject()
        writer.name("experienceMessage")
        stringAdapter.toJson(writer, nonNullValue.experienceMessage)
        writer.name("experienceNegativeText")
        stringAdapter.toJson(writer, nonNullValue.experienceNegativeText)
        writer.name("experienceNeutralText")
        stringAdapter.toJson(writer, nonNullValue.experienceNeutralText)
        writer.name("experiencePositiveText")
        stringAdapter.toJson(writer, nonNullValue.experiencePositiveText)
        writer.name("experienceTitle")
        stringAdapter.toJson(writer, nonNullValue.experienceTitle)
        writer.name("feedbackInputMessage")
        stringAdapter.toJson(writer, nonNullValue.feedbackInputMessage)
        writer.name("feedbackInputPositiveText")
        stringAdapter.toJson(writer, nonNullValue.feedbackInputPositiveText)
        writer.name("feedbackInputNegativeText")
        stringAdapter.toJson(writer, nonNullValue.feedbackInputNegativeText)
        writer.name("feedbackInputTitle")
        stringAdapter.toJson(writer, nonNullValue.feedbackInputTitle)
        writer.name("feedbackRequestMessage")
        stringAdapter.toJson(writer, nonNullValue.feedbackRequestMessage)
        writer.name("feedbackRequestNegativeText")
        stringAdapter.toJson(writer, nonNullValue.feedbackRequestNegativeText)
        writer.name("feedbackRequestPositiveText")
        stringAdapter.toJson(writer, nonNullValue.feedbackRequestPositiveText)
        writer.name("feedbackRequestTitle")
        stringAdapter.toJson(writer, nonNullValue.feedbackRequestTitle)
        writer.name("feedbackSentPositiveText")
        stringAdapter.toJson(writer, nonNullValue.feedbackSentPositiveText)
        writer.name("feedbackSentTitle")
        stringAdapter.toJson(writer, nonNullValue.feedbackSentTitle)
        writer.name("feedbackSentMessage")
        stringAdapter.toJson(writer, nonNullValue.feedbackSentMessage)
        writer.name("storeRequestNegativeText")
        stringAdapter.toJson(writer, nonNullValue.storeRequestNegativeText)
        writer.name("storeRequestPositiveText")
        stringAdapter.toJson(writer, nonNullValue.storeRequestPositiveText)
        writer.name("storeRequestTitle")
        stringAdapter.toJson(writer, nonNullValue.storeRequestTitle)
        writer.endObject()
    }

    /**
     * Fixed label returned when the adapter itself is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(AppRatingCustomStrings)"
    }
}
