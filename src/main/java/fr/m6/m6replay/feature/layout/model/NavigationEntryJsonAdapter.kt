/*
 * Converts NavigationEntry to and from JSON with Moshi, delegating each field to a child adapter
 * fetched once from the Moshi instance at construction. Reading walks the object's keys in any
 * order and matches them against a fixed options table whose index picks the field. The entry is
 * built only after the closing brace. Writing emits the seven keys in a fixed order, mapping the
 * icon property to the JSON key "picto".
 */
package fr.m6.m6replay.feature.layout.model

import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NavigationEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NavigationEntry>() {

    /**
     * This index order is the contract for the when in fromJson: 0 is id, 2 is the JSON key
     * "picto" feeding icon, and 6 is groups. Reordering this list without changing the branches
     * would put values in the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "id",
        "label",
        "picto",
        "image",
        "target",
        "analytics",
        "groups"
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "label"
    )

    private val nullableIconAdapter = moshi.adapter<Icon?>(
        Icon::class.java,
        emptySet(),
        "icon"
    )

    private val nullableImageAdapter = moshi.adapter<Image?>(
        Image::class.java,
        emptySet(),
        "image"
    )

    private val targetAdapter = moshi.adapter<Target>(
        Target::class.java,
        emptySet(),
        "target"
    )

    private val nullableBagAdapter = moshi.adapter<Bag?>(
        Bag::class.java,
        emptySet(),
        "analytics"
    )

    private val listOfNavigationGroupAdapter = moshi.adapter<List<NavigationGroup>>(
        Types.newParameterizedType(
            List::class.java,
            NavigationGroup::class.java
        ),
        emptySet(),
        "groups"
    )

    /**
     * Each field starts as null so the code can tell after the loop which keys were never seen; if
     * a key repeats, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): NavigationEntry {
        var id: String? = null
        var label: String? = null
        var icon: Icon? = null
        var image: Image? = null
        var target: Target? = null
        var analytics: Bag? = null
        var groups: List<NavigationGroup>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id is rejected here with unexpectedNull, while an
                // absent id is caught later by missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "id",
                    "id",
                    reader
                )
                // Label, icon, image and analytics accept both JSON null and a missing key,
                // leaving the property null.
                1 -> label = nullableStringAdapter.fromJson(reader)
                2 -> icon = nullableIconAdapter.fromJson(reader)
                3 -> image = nullableImageAdapter.fromJson(reader)
                4 -> target = targetAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "target",
                    "target",
                    reader
                )
                5 -> analytics = nullableBagAdapter.fromJson(reader)
                6 -> groups = listOfNavigationGroupAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "groups",
                    "groups",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Keys outside the options table are skipped, both name and value, so extra
                    // data does not fail the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here, after the whole object is consumed; for an object
        // with id and target but no groups key, this throws missingProperty for groups.
        return NavigationEntry(
            id = id ?: throw missingProperty("id", "id", reader),
            label = label,
            icon = icon,
            image = image,
            target = target ?: throw missingProperty("target", "target", reader),
            analytics = analytics,
            groups = groups ?: throw missingProperty("groups", "groups", reader)
        )
    }

    /**
     * Nullable properties are still passed to their adapters, so whether null keys appear in the
     * output follows the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: NavigationEntry?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("picto")
        nullableIconAdapter.toJson(writer, value.icon)
        writer.name("image")
        nullableImageAdapter.toJson(writer, value.image)
        writer.name("target")
        targetAdapter.toJson(writer, value.target)
        writer.name("analytics")
        nullableBagAdapter.toJson(writer, value.analytics)
        writer.name("groups")
        listOfNavigationGroupAdapter.toJson(writer, value.groups)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("NavigationEntry").append(')')
    }
}
