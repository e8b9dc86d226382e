/*
 * Converts ClassicItem to and from JSON with Moshi, handing each field to a sub-adapter that is
 * built once in the constructor. fromJson walks the object's keys, matches each against the
 * options table by index, collects the values in local variables and builds the item at the end.
 * It throws if id, actionLinks or pictos is missing or null. toJson writes every key in a fixed
 * order, including null values. The options strings, the index branches in fromJson and the key
 * names in toJson must stay aligned, and the icons property uses the "pictos" key both ways.
 */
package fr.m6.m6replay.feature.layout.model

import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import fr.m6.m6replay.feature.layout.adapter.HexColor

class ClassicItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClassicItem>() {
    
    /**
     * selectName returns a key's position in this list, and fromJson branches on that index, so
     * reordering here breaks parsing; for example, "pictos" is 6 and "color" is 11.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "analytics", "id",
            "actionLinks", "bookmark", "description", "pictos", "image", "progress", "title",
            "extraTitle", "color", "details", "extraDetails", "highlight", "incentive", "logo")
    
    private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter<Action?>(Action::class.java,
            emptySet(), "action")
    
    private val nullableBagAdapter: JsonAdapter<Bag?> = moshi.adapter<Bag?>(Bag::class.java,
            emptySet(), "analytics")
    
    /**
     * Non-null typed and used only for id; a JSON null still reaches the caller, which throws.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")
    
    private val listOfActionAdapter: JsonAdapter<List<Action>> =
            moshi.adapter<List<Action>>(Types.newParameterizedType(List::class.java, Action::class.java),
            emptySet(), "actionLinks")
    
    private val nullableBookmarkAdapter: JsonAdapter<Bookmark?> =
            moshi.adapter<Bookmark?>(Bookmark::class.java, emptySet(), "bookmark")
    
    /**
     * The name argument is only a label; this one adapter also serves title, extraTitle, details,
     * extraDetails, highlight and incentive.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "description")
    
    /**
     * The label is "icons" while the JSON key is "pictos"; fromJson throws if the list itself is
     * null, but its elements may be null.
     */
    private val listOfNullableIconAdapter: JsonAdapter<List<Icon?>> =
            moshi.adapter<List<Icon?>>(Types.newParameterizedType(List::class.java, Icon::class.java),
            emptySet(), "icons")
    
    /**
     * Shared by image and logo.
     */
    private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter<Image?>(Image::class.java,
            emptySet(), "image")
    
    /**
     * javaObjectType gives the boxed Integer type, so a JSON null maps to null instead of failing
     * a primitive read; this is the plain adapter, without the HexColor qualifier.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "progress")
    
    // Qualifier annotations are read back from this field by name
    @field:HexColor
    private val nullableIntAtHexColorAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            Types.getFieldJsonQualifierAnnotations(ClassicItemJsonAdapter::class.java, "nullableIntAtHexColorAdapter"),
            "color")
    
    /**
     * Reads keys in any order; if a key repeats, the later value overwrites the earlier one.
     */
    public override fun fromJson(reader: JsonReader): ClassicItem {
        reader.beginObject()
        var action: Action? = null
        var analytics: Bag? = null
        var id: String? = null
        var actionLinks: List<Action>? = null
        var bookmark: Bookmark? = null
        var description: String? = null
        var icons: List<Icon?>? = null
        var image: Image? = null
        var progress: Int? = null
        var title: String? = null
        var extraTitle: String? = null
        var color: Int? = null
        var details: String? = null
        var extraDetails: String? = null
        var highlight: String? = null
        var incentive: String? = null
        var logo: Image? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys missing from options are skipped together with their values, so unknown
                    // fields are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
                // A nullable field keeps null whether its key is absent or its value is null.
                0 -> action = nullableActionAdapter.fromJson(reader)
                1 -> analytics = nullableBagAdapter.fromJson(reader)
                // A present but null id throws here; an absent id throws only after the loop,
                // through missingProperty.
                2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                3 -> actionLinks = listOfActionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionLinks", "actionLinks", reader)
                4 -> bookmark = nullableBookmarkAdapter.fromJson(reader)
                5 -> description = nullableStringAdapter.fromJson(reader)
                // The error names both the property icons and the JSON key pictos.
                6 -> icons = listOfNullableIconAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icons", "pictos", reader)
                7 -> image = nullableImageAdapter.fromJson(reader)
                8 -> progress = nullableIntAdapter.fromJson(reader)
                9 -> title = nullableStringAdapter.fromJson(reader)
                10 -> extraTitle = nullableStringAdapter.fromJson(reader)
                // color goes through the HexColor-qualified adapter, unlike progress, which uses
                // the plain int adapter.
                11 -> color = nullableIntAtHexColorAdapter.fromJson(reader)
                12 -> details = nullableStringAdapter.fromJson(reader)
                13 -> extraDetails = nullableStringAdapter.fromJson(reader)
                14 -> highlight = nullableStringAdapter.fromJson(reader)
                15 -> incentive = nullableStringAdapter.fromJson(reader)
                16 -> logo = nullableImageAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required fields are checked only here, after the whole object has been consumed.
        return ClassicItem(
                action = action,
                analytics = analytics,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                actionLinks = actionLinks ?: throw Util.missingProperty("actionLinks",
                "actionLinks", reader),
                bookmark = bookmark,
                description = description,
                icons = icons ?: throw Util.missingProperty("icons", "pictos", reader),
                image = image,
                progress = progress,
                title = title,
                extraTitle = extraTitle,
                color = color,
                details = details,
                extraDetails = extraDetails,
                highlight = highlight,
                incentive = incentive,
                logo = logo
        )
    }
    
    public override fun toJson(writer: JsonWriter, value_: ClassicItem?) {
        // This adapter writes only objects; callers that need to write null must wrap it with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether those nulls appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("action")
        nullableActionAdapter.toJson(writer, value_.action)
        writer.name("analytics")
        nullableBagAdapter.toJson(writer, value_.analytics)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("actionLinks")
        listOfActionAdapter.toJson(writer, value_.actionLinks)
        writer.name("bookmark")
        nullableBookmarkAdapter.toJson(writer, value_.bookmark)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        // The icons list is written under pictos to match what fromJson reads.
        writer.name("pictos")
        listOfNullableIconAdapter.toJson(writer, value_.icons)
        writer.name("image")
        nullableImageAdapter.toJson(writer, value_.image)
        writer.name("progress")
        nullableIntAdapter.toJson(writer, value_.progress)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("extraTitle")
        nullableStringAdapter.toJson(writer, value_.extraTitle)
        writer.name("color")
        nullableIntAtHexColorAdapter.toJson(writer, value_.color)
        writer.name("details")
        nullableStringAdapter.toJson(writer, value_.details)
        writer.name("extraDetails")
        nullableStringAdapter.toJson(writer, value_.extraDetails)
        writer.name("highlight")
        nullableStringAdapter.toJson(writer, value_.highlight)
        writer.name("incentive")
        nullableStringAdapter.toJson(writer, value_.incentive)
        writer.name("logo")
        nullableImageAdapter.toJson(writer, value_.logo)
        writer.endObject()
    }
    
    /**
     * 34 is the builder's initial capacity; the text "GeneratedJsonAdapter(ClassicItem)" is 20 + 1
     * + 11 + 1 = 33 characters, so it fits without resizing.
     */
    public override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("ClassicItem").append(')')
        }
}
