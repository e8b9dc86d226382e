/*
 * Holds one layout item parsed from JSON and lets it be passed through an Android Parcel. Moshi
 * builds it through the generated adapter. writeToParcel and ClassicItemCreator.createFromParcel
 * keep a hand-written binary layout that must match field by field and in the same order. Each
 * nullable object and the color are preceded by an int presence flag, and each list by its size.
 * Strings go through writeString/readString, which carry null themselves.
 */
package com.obnomex.component.layout.model

import android.os.Parcel
import android.os.Parcelable
import app.text.ActionsHolder
import app.text.ActionsSource
import app.text.BookmarkSource
import app.text.ContentAdvisorySource
import app.text.IconsSource
import app.text.ImageHolder
import app.text.ImageSource
import app.text.LabelSource
import app.text.ProgressBarSource
import app.text.TitledItem
import com.obnomex.component.layout.data.adapter.HexColor
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ClassicItem(
    @Json(name = "action") override val action: Action?,
    @Json(name = "secondaryActions") override val secondaryActions: List<Action?>,
    @Json(name = "analytics") val analytics: Bag?,
    @Json(name = "id") val id: String,
    @Json(name = "actionLinks") override val actionLinks: List<Action>,
    @Json(name = "bookmark") override val bookmark: Bookmark?,
    @Json(name = "description") override val description: String?,
    @Json(name = "pictos") override val icons: List<Icon?>,
    @Json(name = "image") override val image: Image?,
    @Json(name = "secondaryImage") override val secondaryImage: Image?,
    @Json(name = "progressBar") override val progressBar: ProgressBar?,
    @Json(name = "title") override val title: String?,
    @Json(name = "extraTitle") override val extraTitle: String?,
    @HexColor @Json(name = "color") val color: Int?,
    @Json(name = "details") val details: String?,
    @Json(name = "extraDetails") val extraDetails: String?,
    @Json(name = "highlight") val highlight: String?,
    @Json(name = "extraHighlight") val extraHighlight: String?,
    @Json(name = "incentive") val incentive: String?,
    @Json(name = "logo") val logo: Image?,
    @Json(name = "contentAdvisory") override val contentAdvisory: ContentAdvisory?
) : Item(), ActionsSource, BookmarkSource, ContentAdvisorySource, LabelSource, IconsSource, ImageSource, ImageHolder,
    ProgressBarSource, ActionsHolder, TitledItem {
    /**
     * The label exposed through LabelSource is the item id, so it is never null.
     */
    override val label: String
        get() = id

    /**
     * Fields are written in constructor order because createFromParcel reads them back
     * positionally; reordering or adding a field here without the same change there shifts every
     * later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes 1 followed by the object's own bytes, or a lone 0 when action is null; the reader
        // tests for non-zero to decide whether to call Action.CREATOR.
        action?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        // Size first, then a flag per element because elements may be null: [a, null] writes 2, 1,
        // a's bytes, 0.
        out.writeInt(secondaryActions.size)
        secondaryActions.forEach { value ->
            value?.let {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            } ?: out.writeInt(0)
        }
        analytics?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        // id is non-null here, and the reader relies on that by applying !! to readString.
        out.writeString(id)
        out.writeInt(actionLinks.size)
        // actionLinks elements are non-nullable, so they are written without per-element flags;
        // the reader likewise calls Action.CREATOR once per counted element.
        actionLinks.forEach { it.writeToParcel(out, flags) }
        bookmark?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        out.writeString(description)
        out.writeInt(icons.size)
        icons.forEach { value ->
            value?.let {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            } ?: out.writeInt(0)
        }
        image?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        secondaryImage?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        progressBar?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        out.writeString(title)
        out.writeString(extraTitle)
        // The color int is flagged like an object: null writes just 0, a value writes 1 and then
        // the int, so a stored color of 0 stays distinct from no color.
        color?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        out.writeString(details)
        out.writeString(extraDetails)
        out.writeString(highlight)
        out.writeString(extraHighlight)
        out.writeString(incentive)
        logo?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        contentAdvisory?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
    }

    /**
     * Returns 0 because nothing written holds a file descriptor.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassicItem> = ClassicItemCreator()
    }

    class ClassicItemCreator : Parcelable.Creator<ClassicItem> {
        /**
         * Reads must follow writeToParcel exactly. Every "readInt() != 0" consumes a presence
         * flag, and each List(readInt()) consumes a size and then runs its lambda that many times.
         */
        override fun createFromParcel(input: android.os.Parcel): ClassicItem {
            return ClassicItem (
                action = if (input.readInt() != 0) Action.CREATOR.createFromParcel(input) else null,
                secondaryActions = List(input.readInt()) {
                    // Each secondary action has its own flag, so null entries come back as null in
                    // the list.
                    if (input.readInt() != 0) Action.CREATOR.createFromParcel(input) else null
                },
                analytics = if (input.readInt() != 0) Bag.CREATOR.createFromParcel(input) else null,
                id = input.readString()!!,
                actionLinks = List(input.readInt()) {
                    // No flag read here, matching the unflagged writes of actionLinks.
                    Action.CREATOR.createFromParcel(input)
                },
                bookmark = if (input.readInt() != 0) Bookmark.CREATOR.createFromParcel(input) else null,
                description = input.readString(),
                icons = List(input.readInt()) {
                    // Flag per icon, mirroring the flagged icon writes.
                    if (input.readInt() != 0) Icon.CREATOR.createFromParcel(input) else null
                },
                image = if (input.readInt() != 0) Image.CREATOR.createFromParcel(input) else null,
                secondaryImage = if (input.readInt() != 0) Image.CREATOR.createFromParcel(input) else null,
                progressBar = if (input.readInt() != 0) parcelableCreator<ProgressBar>().createFromParcel(input) else null,
                title = input.readString(),
                extraTitle = input.readString(),
                color = if (input.readInt() != 0) input.readInt() else null,
                details = input.readString(),
                extraDetails = input.readString(),
                highlight = input.readString(),
                extraHighlight = input.readString(),
                incentive = input.readString(),
                logo = if (input.readInt() != 0) Image.CREATOR.createFromParcel(input) else null,
                contentAdvisory = if (input.readInt() != 0) ContentAdvisory.CREATOR.createFromParcel(
                    input
                ) else null
            )
        }

        /**
         * Creates an array of nulls of the requested size for the Parcelable machinery to fill.
         */
        override fun newArray(size: Int): Array<ClassicItem?> = arrayOfNulls(size)
    }
}
