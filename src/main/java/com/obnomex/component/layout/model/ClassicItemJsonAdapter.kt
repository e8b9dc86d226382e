/*
 * Converts ClassicItem to and from JSON with Moshi. Each field type gets its own delegate adapter,
 * which is built once from the Moshi instance and reused. fromJson collects values into locals
 * while scanning the object's keys in any order. It then builds the item, and throws when
 * secondaryActions, id, actionLinks or pictos are missing or null. toJson writes every key in a
 * fixed order through the same delegates.
 */
package com.obnomex.component.layout.model

import com.obnomex.component.layout.data.adapter.HexColor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

/**
 * The delegate adapters are resolved in the constructor, so any lookup failure surfaces when this
 * adapter is created, not on first parse.
 */
class ClassicItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClassicItem>() {

    /**
     * The key position in this list is the index selectName returns; the when branches in fromJson
     * depend on this order, so "pictos" at index 7 maps to icons.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action", "secondaryActions", "analytics", "id", "actionLinks", "bookmark", "description", "pictos", "image", "secondaryImage", "progressBar", "title", "extraTitle", "color", "details", "extraDetails", "highlight", "extraHighlight", "incentive", "logo", "contentAdvisory")

    private val actionAdapter: JsonAdapter<Action?> = moshi.adapter<Action?>(Action::class.java, emptySet(), "action")

    /**
     * Builds the List<Action> type at runtime because a Kotlin generic class literal cannot carry
     * its type argument.
     */
    private val secondaryActionsAdapter: JsonAdapter<List<Action?>> = moshi.adapter<List<Action?>>(Types.newParameterizedType(List::class.java, Action::class.java), emptySet(), "secondaryActions")

    private val analyticsAdapter: JsonAdapter<Bag?> = moshi.adapter<Bag?>(Bag::class.java, emptySet(), "analytics")

    private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val actionLinksAdapter: JsonAdapter<List<Action>> = moshi.adapter<List<Action>>(Types.newParameterizedType(List::class.java, Action::class.java), emptySet(), "actionLinks")

    private val bookmarkAdapter: JsonAdapter<Bookmark?> = moshi.adapter<Bookmark?>(Bookmark::class.java, emptySet(), "bookmark")

    private val descriptionAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "description")

    /**
     * The third argument is the Kotlin property name used in error messages, which is why it is
     * "icons" while the key is "pictos".
     */
    private val iconsAdapter: JsonAdapter<List<Icon?>> = moshi.adapter<List<Icon?>>(Types.newParameterizedType(List::class.java, Icon::class.java), emptySet(), "icons")

    private val imageAdapter: JsonAdapter<Image?> = moshi.adapter<Image?>(Image::class.java, emptySet(), "image")

    private val progressBarAdapter: JsonAdapter<ProgressBar?> = moshi.adapter<ProgressBar?>(ProgressBar::class.java, emptySet(), "progressBar")

    /**
     * Passing the HexColor qualifier makes Moshi pick the adapter registered for that annotation
     * instead of the plain Int adapter; javaObjectType requests the boxed Integer so null can be
     * represented.
     */
    private val colorAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, setOf(HexColor()), "color")

    private val contentAdvisoryAdapter: JsonAdapter<ContentAdvisory?> = moshi.adapter<ContentAdvisory?>(ContentAdvisory::class.java, emptySet(), "contentAdvisory")

    override fun toString(): String = "GeneratedJsonAdapter(ClassicItem)"

    /**
     * Every field starts as null so the end of the method can tell absent keys apart from supplied
     * ones.
     */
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
            // If a key appears twice, the later value overwrites the earlier one because each
            // branch is a plain assignment.
            when (reader.selectName(options)) {
                0 -> action = actionAdapter.fromJson(reader)
                // An explicit JSON null for a required list fails at once with unexpectedNull,
                // naming both the property and the JSON key.
                1 -> secondaryActions = secondaryActionsAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("secondaryActions", "secondaryActions", reader)
                2 -> analytics = analyticsAdapter.fromJson(reader)
                3 -> id = idAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("id", "id", reader)
                4 -> actionLinks = actionLinksAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("actionLinks", "actionLinks", reader)
                5 -> bookmark = bookmarkAdapter.fromJson(reader)
                6 -> description = descriptionAdapter.fromJson(reader)
                // The error names the property "icons" and the JSON key "pictos" so the message
                // points to the field as it appears in the payload.
                7 -> icons = iconsAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("icons", "pictos", reader)
                8 -> image = imageAdapter.fromJson(reader)
                9 -> secondaryImage = imageAdapter.fromJson(reader)
                10 -> progressBar = progressBarAdapter.fromJson(reader)
                // The String? adapter built for description is reused for every nullable text
                // field, since they share the same type and have no qualifier.
                11 -> title = descriptionAdapter.fromJson(reader)
                12 -> extraTitle = descriptionAdapter.fromJson(reader)
                13 -> color = colorAdapter.fromJson(reader)
                14 -> details = descriptionAdapter.fromJson(reader)
                15 -> extraDetails = descriptionAdapter.fromJson(reader)
                16 -> highlight = descriptionAdapter.fromJson(reader)
                17 -> extraHighlight = descriptionAdapter.fromJson(reader)
                18 -> incentive = descriptionAdapter.fromJson(reader)
                19 -> logo = imageAdapter.fromJson(reader)
                20 -> contentAdvisory = contentAdvisoryAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips both the key and its value so the reader stays aligned on the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        // endObject must come before construction so a missingProperty error reports the reader's
        // path after the whole object.
        reader.endObject()
        // Optional fields that were never seen stay null. Required ones left null throw
        // missingProperty, so an object holding only "id" fails on secondaryActions first.
        return ClassicItem(
            action = action,
            secondaryActions = secondaryActions ?: throw Util.missingProperty("secondaryActions", "secondaryActions", reader),
            analytics = analytics,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            actionLinks = actionLinks ?: throw Util.missingProperty("actionLinks", "actionLinks", reader),
            bookmark = bookmark,
            description = description,
            icons = icons ?: throw Util.missingProperty("icons", "pictos", reader),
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

    /**
     * Writes keys in constructor order, using the same delegates as fromJson so values round-trip.
     */
    override fun toJson(writer: JsonWriter, value_: ClassicItem?) {
        // A null item itself is rejected; writing a nullable ClassicItem needs the nullSafe()
        // wrapper named in the message.
        val value = Objects.requireNonNull<ClassicItem>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("action")
        actionAdapter.toJson(writer, value.action)
        writer.name("secondaryActions")
        secondaryActionsAdapter.toJson(writer, value.secondaryActions)
        writer.name("analytics")
        analyticsAdapter.toJson(writer, value.analytics)
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("actionLinks")
        actionLinksAdapter.toJson(writer, value.actionLinks)
        writer.name("bookmark")
        bookmarkAdapter.toJson(writer, value.bookmark)
        writer.name("description")
        descriptionAdapter.toJson(writer, value.description)
        // The key is written as "pictos" to match what fromJson reads for icons.
        writer.name("pictos")
        iconsAdapter.toJson(writer, value.icons)
        writer.name("image")
        imageAdapter.toJson(writer, value.image)
        writer.name("secondaryImage")
        imageAdapter.toJson(writer, value.secondaryImage)
        writer.name("progressBar")
        progressBarAdapter.toJson(writer, value.progressBar)
        writer.name("title")
        descriptionAdapter.toJson(writer, value.title)
        writer.name("extraTitle")
        descriptionAdapter.toJson(writer, value.extraTitle)
        writer.name("color")
        colorAdapter.toJson(writer, value.color)
        writer.name("details")
        descriptionAdapter.toJson(writer, value.details)
        writer.name("extraDetails")
        descriptionAdapter.toJson(writer, value.extraDetails)
        writer.name("highlight")
        descriptionAdapter.toJson(writer, value.highlight)
        writer.name("extraHighlight")
        descriptionAdapter.toJson(writer, value.extraHighlight)
        writer.name("incentive")
        descriptionAdapter.toJson(writer, value.incentive)
        writer.name("logo")
        imageAdapter.toJson(writer, value.logo)
        writer.name("contentAdvisory")
        contentAdvisoryAdapter.toJson(writer, value.contentAdvisory)
        // Closes the object opened by beginObject; each name call above must be followed by
        // exactly one value write for the writer to accept this.
        writer.endObject()

    }
}
