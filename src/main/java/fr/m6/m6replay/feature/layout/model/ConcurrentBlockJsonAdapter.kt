/*
 * Reads and writes ConcurrentBlock as a JSON object with Moshi, using one adapter per property
 * type fetched at construction. id and title share a single String adapter. fromJson holds each
 * property in a local var while keys arrive in any order, skips unknown keys, and builds the block
 * once the object closes. toJson writes all five keys in a fixed order.
 */
package fr.m6.m6replay.feature.layout.model

import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class ConcurrentBlockJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ConcurrentBlock>() {
    /**
     * The order of these names fixes the indexes matched in fromJson: id 0, title 1, image 2,
     * content 3, analytics 4. Reordering them without changing the when branches would fill the
     * wrong property.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "title", "image", "content", "analytics")
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableImageAdapter: JsonAdapter<Image?> =
            moshi.adapter(Image::class.java, emptySet(), "image")
    private val nullableConcurrentBlockContentAdapter: JsonAdapter<ConcurrentBlockContent?> =
            moshi.adapter(ConcurrentBlockContent::class.java, emptySet(), "content")
    private val nullableBagAdapter: JsonAdapter<Bag?> =
            moshi.adapter(Bag::class.java, emptySet(), "analytics")

    override fun fromJson(reader: JsonReader): ConcurrentBlock {
        var id: String? = null
        var title: String? = null
        var image: Image? = null
        var content: ConcurrentBlockContent? = null
        var analytics: Bag? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit "id": null throws here, rather than at the missingProperty check
                    // below.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                // Nullable properties take whatever the adapter returns, including null. When a
                // key repeats, the last value wins.
                2 -> image = nullableImageAdapter.fromJson(reader)
                3 -> content = nullableConcurrentBlockContentAdapter.fromJson(reader)
                4 -> analytics = nullableBagAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its var null. For id or title this throws
        // missingProperty, while image, content and analytics simply stay null.
        return ConcurrentBlock(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                image = image,
                content = content,
                analytics = analytics
        )
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ConcurrentBlock").append(')')
    }

    override fun toJson(writer: JsonWriter, value: ConcurrentBlock?) {
        // Only the block itself must be non-null. Each nullable property is still written under
        // its key, and a null value is passed on to that property's adapter.
        requireNotNull(value) { "value was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("image")
        nullableImageAdapter.toJson(writer, value.image)
        writer.name("content")
        nullableConcurrentBlockContentAdapter.toJson(writer, value.content)
        writer.name("analytics")
        nullableBagAdapter.toJson(writer, value.analytics)
        writer.endObject()
    }
}
