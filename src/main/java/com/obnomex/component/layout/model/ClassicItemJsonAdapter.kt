package com.obnomex.component.layout.model

import com.obnomex.component.layout.data.adapter.HexColor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * Required: secondaryActions, id, actionLinks and "pictos" (the icons property). Every other field
 * accepts both a JSON null and an absent key and then stays null.
 */
class ClassicItemJsonAdapter(moshi: Moshi) : JsonAdapter<ClassicItem>() {

    /**
     * The index of each name is its branch in fromJson. "pictos" at index 7 fills icons.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "secondaryActions",
            "analytics", "id", "actionLinks", "bookmark", "description", "pictos", "image",
            "secondaryImage", "progressBar", "title", "extraTitle", "color", "details",
            "extraDetails", "highlight", "extraHighlight", "incentive", "logo", "contentAdvisory")

    private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java,
            emptySet(), "action")

    private val listOfNullableActionAdapter: JsonAdapter<List<Action?>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Action::class.java),
            emptySet(), "secondaryActions")

    private val nullableBagAdapter: JsonAdapter<Bag?> = moshi.adapter(Bag::class.java, emptySet(),
            "analytics")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val listOfActionAdapter: JsonAdapter<List<Action>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Action::class.java),
            emptySet(), "actionLinks")

    private val nullableBookmarkAdapter: JsonAdapter<Bookmark?> =
            moshi.adapter(Bookmark::class.java, emptySet(), "bookmark")

    /**
     * One nullable String adapter serves description, title, extraTitle, details, extraDetails,
     * highlight, extraHighlight and incentive.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "description")

    /**
     * Named after the Kotlin property; the JSON key is "pictos".
     */
    private val listOfNullableIconAdapter: JsonAdapter<List<Icon?>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Icon::class.java),
            emptySet(), "icons")

    /**
     * Serves image, secondaryImage and logo.
     */
    private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java,
            emptySet(), "image")

    private val nullableProgressBarAdapter: JsonAdapter<ProgressBar?> =
            moshi.adapter(ProgressBar::class.java, emptySet(), "progressBar")

    /**
     * The HexColor qualifier makes Moshi use the adapter registered for that annotation. The boxed
     * Integer type keeps null possible.
     */
    private val nullableIntAtHexColorAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, setOf(HexColor()), "color")

    private val nullableContentAdvisoryAdapter: JsonAdapter<ContentAdvisory?> =
            moshi.adapter(ContentAdvisory::class.java, emptySet(), "contentAdvisory")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ClassicItem").append(')')
    }

    override fun fromJson(reader: JsonReader): ClassicItem {
        var action: Action? = null
        var secondaryActions: List<Action?>? = null
        var analytics: Bag? = null
        var id: String? = null
        var actionLinks: List<Action>? = null
        var bookmark: Bookmark? = null
        var description: String? = null
        var icons: List<Icon?>? = null
        var image: Image? = null
        var secondaryImage: Image? = null
        var progressBar: ProgressBar? = null
        var title: String? = null
        var extraTitle: String? = null
        var color: Int? = null
        var details: String? = null
        var extraDetails: String? = null
        var highlight: String? = null
        var extraHighlight: String? = null
        var incentive: String? = null
        var logo: Image? = null
        var contentAdvisory: ContentAdvisory? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> action = nullableActionAdapter.fromJson(reader)
                1 -> secondaryActions = listOfNullableActionAdapter.fromJson(reader)
                        ?: throw unexpectedNull("secondaryActions", "secondaryActions", reader)
                2 -> analytics = nullableBagAdapter.fromJson(reader)
                3 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                4 -> actionLinks = listOfActionAdapter.fromJson(reader)
                        ?: throw unexpectedNull("actionLinks", "actionLinks", reader)
                5 -> bookmark = nullableBookmarkAdapter.fromJson(reader)
                6 -> description = nullableStringAdapter.fromJson(reader)
                // The error names the property (icons) and the JSON key (pictos) apart.
                7 -> icons = listOfNullableIconAdapter.fromJson(reader)
                        ?: throw unexpectedNull("icons", "pictos", reader)
                8 -> image = nullableImageAdapter.fromJson(reader)
                9 -> secondaryImage = nullableImageAdapter.fromJson(reader)
                10 -> progressBar = nullableProgressBarAdapter.fromJson(reader)
                11 -> title = nullableStringAdapter.fromJson(reader)
                12 -> extraTitle = nullableStringAdapter.fromJson(reader)
                13 -> color = nullableIntAtHexColorAdapter.fromJson(reader)
                14 -> details = nullableStringAdapter.fromJson(reader)
                15 -> extraDetails = nullableStringAdapter.fromJson(reader)
                16 -> highlight = nullableStringAdapter.fromJson(reader)
                17 -> extraHighlight = nullableStringAdapter.fromJson(reader)
                18 -> incentive = nullableStringAdapter.fromJson(reader)
                19 -> logo = nullableImageAdapter.fromJson(reader)
                20 -> contentAdvisory = nullableContentAdvisoryAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent required keys are reported only once the whole object has been read.
        return ClassicItem(
                action = action,
                secondaryActions = secondaryActions
                        ?: throw missingProperty("secondaryActions", "secondaryActions", reader),
                analytics = analytics,
                id = id ?: throw missingProperty("id", "id", reader),
                actionLinks = actionLinks
                        ?: throw missingProperty("actionLinks", "actionLinks", reader),
                bookmark = bookmark,
                description = description,
                icons = icons ?: throw missingProperty("icons", "pictos", reader),
                image = image,
                secondaryImage = secondaryImage,
                progressBar = progressBar,
                title = title,
                extraTitle = extraTitle,
                color = color,
                details = details,
                extraDetails = extraDetails,
                highlight = highlight,
                extraHighlight = extraHighlight,
                incentive = incentive,
                logo = logo,
                contentAdvisory = contentAdvisory
        )
    }

    override fun toJson(writer: JsonWriter, value_: ClassicItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        nullableActionAdapter.toJson(writer, value_.action)
        writer.name("secondaryActions")
        listOfNullableActionAdapter.toJson(writer, value_.secondaryActions)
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
        writer.name("pictos")
        listOfNullableIconAdapter.toJson(writer, value_.icons)
        writer.name("image")
        nullableImageAdapter.toJson(writer, value_.image)
        writer.name("secondaryImage")
        nullableImageAdapter.toJson(writer, value_.secondaryImage)
        writer.name("progressBar")
        nullableProgressBarAdapter.toJson(writer, value_.progressBar)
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
        writer.name("extraHighlight")
        nullableStringAdapter.toJson(writer, value_.extraHighlight)
        writer.name("incentive")
        nullableStringAdapter.toJson(writer, value_.incentive)
        writer.name("logo")
        nullableImageAdapter.toJson(writer, value_.logo)
        writer.name("contentAdvisory")
        nullableContentAdvisoryAdapter.toJson(writer, value_.contentAdvisory)
        writer.endObject()
    }
}
