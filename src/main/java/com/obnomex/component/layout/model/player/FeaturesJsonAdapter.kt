/*
 * Reads and writes Features JSON and handles the one constructor default, pictureInPicture, by
 * recording in a bit mask whether that key was seen. fromJson collects values into locals, then
 * either calls the plain constructor or, when the key was missing, a reflected constructor that
 * takes the mask and applies the default itself. toJson always writes all four keys.
 */
package com.obnomex.component.layout.model.player

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FeaturesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Features>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "chromecast",
            "exportable",
            "startOver",
            "pictureInPicture",
        )

    /**
     * One adapter serves chromecast, exportable and pictureInPicture; the trailing name is just
     * the first field that uses it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "chromecast",
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "startOver",
        )

    @Volatile
    private var constructorRef: Constructor<Features>? = null

    override fun fromJson(reader: JsonReader): Features {
        var chromecast: Boolean? = null
        var exportable: Boolean? = null
        var startOver: Boolean? = null
        // false is only a placeholder: when the key is absent the mask keeps bit 3 set and the
        // defaults constructor puts true in its place.
        var pictureInPicture: Boolean = false
        // Every bit starts set, meaning "use the default"; only bit 3, which matches the fourth
        // constructor parameter, is ever cleared.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    chromecast =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "chromecast",
                                "chromecast",
                                reader,
                            )
                1 ->
                    exportable =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "exportable",
                                "exportable",
                                reader,
                            )
                // Unlike the other keys, an explicit null here is kept rather than rejected.
                2 -> startOver = nullableBooleanAdapter.fromJson(reader)
                3 -> {
                    pictureInPicture =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "pictureInPicture",
                                "pictureInPicture",
                                reader,
                            )
                    // Clear bit 3: pictureInPicture was read, so its default must not be applied
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: input with "pictureInPicture": false clears bit 3, so mask1 becomes 0xfffffff7
        // and the plain constructor gets false; without that key mask1 stays -1 and the other
        // branch runs.
        if (mask1 == 0xfffffff7.toInt()) {
            return Features(
                chromecast ?: throw Util.missingProperty("chromecast", "chromecast", reader),
                exportable ?: throw Util.missingProperty("exportable", "exportable", reader),
                startOver,
                pictureInPicture,
            )
        } else {
            // Use the synthetic defaults constructor so that missing optional values get their defaults
            val localConstructor: Constructor<Features> =
                this.constructorRef ?: Features::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter; the mask tells the constructor which
            // arguments to replace with defaults, here only pictureInPicture.
            return localConstructor.newInstance(
                chromecast ?: throw Util.missingProperty("chromecast", "chromecast", reader),
                exportable ?: throw Util.missingProperty("exportable", "exportable", reader),
                startOver,
                pictureInPicture,
                mask1,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Features?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chromecast")
        booleanAdapter.toJson(writer, value.chromecast)
        writer.name("exportable")
        booleanAdapter.toJson(writer, value.exportable)
        writer.name("startOver")
        // A null startOver goes to the writer as a JSON null; whether the key then appears depends
        // on the writer's serializeNulls setting.
        nullableBooleanAdapter.toJson(writer, value.startOver)
        writer.name("pictureInPicture")
        booleanAdapter.toJson(writer, value.pictureInPicture)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Features)"
}
