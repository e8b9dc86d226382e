/*
 * Converts a NavigationEntry to and from a JSON object with Moshi, using one delegate adapter per
 * property type, each obtained from the given Moshi at construction. Reading collects values by
 * key in any order and only then checks the required id, target and groups before calling the
 * constructor. Writing emits all seven keys in a fixed order. groups is a list of NavigationGroup,
 * whose entries are again NavigationEntry, so reading an entry with non-empty groups descends
 * through the group adapter into further entries.
 */
package com.obnomex.component.layout.model.navigation

import com.obnomex.component.layout.model.Bag
import com.obnomex.component.layout.model.Icon
import com.obnomex.component.layout.model.Image
import com.obnomex.component.layout.model.Target
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** [JsonAdapter] for [NavigationEntry]. */
class NavigationEntryJsonAdapter(moshi: Moshi) : JsonAdapter<NavigationEntry>() {
    /**
     * Each key's index here is its branch number in fromJson, so this order and the branches must
     * change together; "picto" at index 2 fills the property icon.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "label", "picto", "image", "target", "analytics", "groups")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val labelAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "label")

    /**
     * The property is called icon while its JSON key is picto; only the options table and toJson
     * tie the two together.
     */
    private val iconAdapter: JsonAdapter<Icon?> = moshi.adapter(Icon::class.java, emptySet(), "icon")

    private val imageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java, emptySet(), "image")

    private val targetAdapter: JsonAdapter<Target> = moshi.adapter(Target::class.java, emptySet(), "target")

    private val analyticsAdapter: JsonAdapter<Bag?> = moshi.adapter(Bag::class.java, emptySet(), "analytics")

    /**
     * Built as a parameterized List type so that each element is decoded by the NavigationGroup
     * adapter.
     */
    private val groupsAdapter: JsonAdapter<List<NavigationGroup>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NavigationGroup::class.java), emptySet(), "groups")

    /**
     * Unrecognized keys are skipped and duplicate keys keep their last value. label, icon, image
     * and analytics stay null when absent. An empty groups array is accepted and yields an empty
     * list; only a null or absent groups fails.
     */
    override fun fromJson(reader: JsonReader): NavigationEntry {
        reader.beginObject()
        var id: String? = null
        var label: String? = null
        var icon: Icon? = null
        var image: Image? = null
        var target: Target? = null
        var analytics: Bag? = null
        var groups: List<NavigationGroup>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    label = labelAdapter.fromJson(reader)
                }
                2 -> {
                    icon = iconAdapter.fromJson(reader)
                }
                3 -> {
                    image = imageAdapter.fromJson(reader)
                }
                4 -> {
                    // A JSON null target fails here at once, while a target key that is missing
                    // entirely is caught only after endObject.
                    target = targetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target", reader)
                }
                5 -> {
                    analytics = analyticsAdapter.fromJson(reader)
                }
                6 -> {
                    groups = groupsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groups", "groups", reader)
                }
                -1 -> {
                    // The name must be skipped as well as the value, because selectName returning
                    // -1 leaves the name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Running these checks after the object is closed lets every key be seen first, so a
        // required key that appears late in the object is still accepted.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (target == null) {
            throw Util.missingProperty("target", "target", reader)
        }
        if (groups == null) {
            throw Util.missingProperty("groups", "groups", reader)
        }
        return NavigationEntry(
            id = id,
            label = label,
            icon = icon,
            image = image,
            target = target,
            analytics = analytics,
            groups = groups
        )
    }

    /**
     * All seven keys are written in the options order, with icon under "picto", so output read
     * back through fromJson restores the same properties.
     */
    override fun toJson(writer: JsonWriter, value_: NavigationEntry?) {
        // Only a non-null entry can be written; nullable output requires wrapping this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("label")
        labelAdapter.toJson(writer, value_.label)
        writer.name("picto")
        iconAdapter.toJson(writer, value_.icon)
        writer.name("image")
        imageAdapter.toJson(writer, value_.image)
        writer.name("target")
        targetAdapter.toJson(writer, value_.target)
        writer.name("analytics")
        analyticsAdapter.toJson(writer, value_.analytics)
        writer.name("groups")
        groupsAdapter.toJson(writer, value_.groups)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NavigationEntry)"
    }
}
