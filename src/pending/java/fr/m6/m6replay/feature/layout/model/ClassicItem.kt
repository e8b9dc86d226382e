/*
 * Holds one layout item's data, read from JSON through the generated Moshi adapter and passed
 * between Android components as a Parcelable. writeToParcel lays the fields down in constructor
 * order, and Creator.createFromParcel reads them back in exactly that order, so the two methods
 * must change together. Nullable objects and ints carry a leading 1/0 marker, lists carry their
 * size first, and strings are written directly because Parcel strings may already be null. The
 * color field is an int produced by the HexColor-qualified JSON adapter.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.m6.m6replay.feature.layout.adapter.HexColor

/**
 * With generateAdapter set to true, Moshi looks up ClassicItemJsonAdapter in this package by name,
 * so that class must keep its name and package.
 */
@JsonClass(generateAdapter = true)
data class ClassicItem(
    @Json(name = "action") override val action: Action?,
    @Json(name = "analytics") override val analytics: Bag?,
    @Json(name = "id") override val id: String,
    @Json(name = "actionLinks") override val actionLinks: List<Action>,
    @Json(name = "bookmark") override val bookmark: Bookmark?,
    @Json(name = "description") override val description: String?,
    @Json(name = "pictos") override val icons: List<Icon?>,
    @Json(name = "image") override val image: Image?,
    @Json(name = "progress") override val progress: Int?,
    @Json(name = "title") override val title: String?,
    @Json(name = "extraTitle") override val extraTitle: String?,
    @Json(name = "color") @HexColor val color: Int?,
    @Json(name = "details") val details: String?,
    @Json(name = "extraDetails") val extraDetails: String?,
    @Json(name = "highlight") val highlight: String?,
    @Json(name = "incentive") val incentive: String?,
    @Json(name = "logo") val logo: Image?
) : Item(), WithActionLinks, WithBookmark, WithDescription, WithIcons, WithImage, WithProgress, WithTitles {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    // Nullable values are preceded by a 1/0 presence marker
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        action.let {
            if (it != null) {
                writeInt(1)
                it.writeToParcel(this, 0)
            } else writeInt(0)
        }
        analytics.let {
            if (it != null) {
                writeInt(1)
                it.writeToParcel(this, 0)
            } else writeInt(0)
        }
        // id is non-null, so it needs no marker, and the reader asserts it back with !!.
        writeString(id)
        // The size comes first so the reader knows how many Action entries follow; the entries get
        // no markers because this list holds no nulls.
        writeInt(actionLinks.size)
        actionLinks.forEach {
            it.writeToParcel(this, 0)
        }
        bookmark.let {
            if (it != null) {
                writeInt(1)
                it.writeToParcel(this, 0)
            } else writeInt(0)
        }
        writeString(description)
        // The icons list may hold null elements, so each element gets its own marker after the
        // size; for example, [a, null] writes 2, then 1 and a's data, then 0.
        writeInt(icons.size)
        icons.forEach {
            if (it != null) {
                writeInt(1)
                it.writeToParcel(this, 0)
            } else writeInt(0)
        }
        image.let {
            if (it != null) {
                writeInt(1)
                it.writeToParcel(this, 0)
            } else writeInt(0)
        }
        // A present int takes two slots and an absent one takes one; for example, progress 40
        // writes 1, 40, while null writes only 0.
        progress.let {
            if (it != null) {
                writeInt(1)
                writeInt(it)
            } else writeInt(0)
        }
        writeString(title)
        writeString(extraTitle)
        // color follows the same marker scheme as progress, and it must stay between extraTitle
        // and details to match the reader.
        color.let {
            if (it != null) {
                writeInt(1)
                writeInt(it)
            } else writeInt(0)
        }
        writeString(details)
        writeString(extraDetails)
        writeString(highlight)
        writeString(incentive)
        logo.let {
            if (it != null) {
                writeInt(1)
                it.writeToParcel(this, 0)
            } else writeInt(0)
        }
    }

    /**
     * Reads in exactly the write order; any mismatch shifts every later read and corrupts the
     * fields that follow.
     */
    class Creator : Parcelable.Creator<ClassicItem> {

        override fun createFromParcel(source: Parcel): ClassicItem {
            // A 0 marker yields null without consuming any further data, matching the single slot
            // written for null.
            val action = if (source.readInt() != 0) Action.CREATOR.createFromParcel(source) else null
            val analytics = if (source.readInt() != 0) Bag.CREATOR.createFromParcel(source) else null
            // !! throws if the parcel holds a null string here, a case writeToParcel does not
            // produce because id is non-null.
            val id = source.readString()!!
            // The count is read once when the range is built, and then each map step reads one
            // Action.
            val actionLinks = (0 until source.readInt()).map {
                Action.CREATOR.createFromParcel(source)
            }
            val bookmark = if (source.readInt() != 0) Bookmark.CREATOR.createFromParcel(source) else null
            val description = source.readString()
            // Each element reads its own marker first, mirroring the per-element markers written
            // for icons.
            val icons = (0 until source.readInt()).map {
                if (source.readInt() != 0) Icon.CREATOR.createFromParcel(source) else null
            }
            val image = if (source.readInt() != 0) Image.CREATOR.createFromParcel(source) else null
            val progress = if (source.readInt() != 0) source.readInt() else null
            val title = source.readString()
            val extraTitle = source.readString()
            val color = if (source.readInt() != 0) source.readInt() else null
            val details = source.readString()
            val extraDetails = source.readString()
            val highlight = source.readString()
            val incentive = source.readString()
            val logo = if (source.readInt() != 0) Image.CREATOR.createFromParcel(source) else null
            return ClassicItem(
                action, analytics, id, actionLinks, bookmark, description,
                icons, image, progress, title, extraTitle, color, details, extraDetails,
                highlight, incentive, logo
            )
        }

        /**
         * Android uses this to allocate typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<ClassicItem?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ClassicItem> = Creator()
    }
}
