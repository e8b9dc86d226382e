/*
 * Holds a video entry's display fields, which satisfy the With* interfaces, plus the Video needed
 * to play it, and flattens itself into an Android Parcel and back. A Parcel carries no field
 * names, so writeToParcel and Creator.createFromParcel must walk the fields in the same order with
 * the same markers. CREATOR exposes that Creator to the platform.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.m6.m6replay.feature.layout.model.player.Video
import kotlinx.parcelize.parcelableCreator

/**
 * Item which contains information about a video, along with the player information needed to
 * play it.
 */
@JsonClass(generateAdapter = true)
data class VideoItem(
    @Json(name = "action")
    override val action: Action?,
    @Json(name = "analytics")
    override val analytics: Bag,
    @Json(name = "id")
    override val id: String,
    @Json(name = "description")
    override val description: String?,
    @Json(name = "pictos")
    override val icons: List<Icon?>,
    @Json(name = "image")
    override val image: Image?,
    @Json(name = "progress")
    override val progress: Int?,
    @Json(name = "title")
    override val title: String?,
    @Json(name = "extraTitle")
    override val extraTitle: String?,
    /** Video reference */
    @Json(name = "video")
    val video: Video
) : Item(), WithDescription, WithIcons, WithImage, WithProgress,
    WithTitles {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable value is preceded by an int marker, 1 when present and 0 when null, and the
     * reader checks that marker before reading the value. Adding, removing or reordering a field
     * here needs the same change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (action != null) {
            parcel.writeInt(1)
            action.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (analytics != null) {
            parcel.writeInt(1)
            analytics.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(id)
        parcel.writeString(description)
        // The list is written as its size, then one marker and an optional payload per element.
        // For example, [iconA, null] becomes 2, 1, iconA's data, 0.
        parcel.writeInt(icons.size)
        icons.forEach { it ->
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }
        if (image != null) {
            parcel.writeInt(1)
            image.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (progress != null) {
            parcel.writeInt(1)
            parcel.writeInt(progress)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        parcel.writeString(extraTitle)
        // video gets no marker because its type is non-null, and the reader calls Video.CREATOR
        // directly.
        video.writeToParcel(parcel, 0)
    }

    class Creator : Parcelable.Creator<VideoItem> {
        /**
         * Reads back exactly the sequence writeToParcel produced; one misaligned read shifts every
         * later field. The !! on id throws if the string read back is null.
         */
        override fun createFromParcel(parcel: Parcel): VideoItem {
            var action: Action? = null
            if (parcel.readInt() != 0) {
                action = parcelableCreator<Action>().createFromParcel(parcel)
            }
            var analytics: Bag? = null
            if (parcel.readInt() != 0) {
                analytics = Bag.CREATOR.createFromParcel(parcel)
            }
            val id_ = parcel.readString()!!
            val description_ = parcel.readString()

            val icons_size = parcel.readInt()
            // Capacity is preset from the written size. Null markers keep their slots as null
            // entries, so the list's length and positions survive the round trip.
            val icons_ = ArrayList<Icon?>(icons_size)
            for (i in 0 until icons_size) {
                var icons_item: Icon? = null
                if (parcel.readInt() != 0) {
                    icons_item = parcelableCreator<Icon>().createFromParcel(parcel)
                }
                icons_.add(icons_item)
            }

            var image: Image? = null
            if (parcel.readInt() != 0) {
                image = parcelableCreator<Image>().createFromParcel(parcel)
            }
            var progress: Int? = null
            if (parcel.readInt() != 0) {
                progress = parcel.readInt()
            }
            val title_ = parcel.readString()
            val extraTitle_ = parcel.readString()
            val video_ = Video.CREATOR.createFromParcel(parcel)

            // analytics!! needs the analytics marker to have been nonzero, which writeToParcel
            // guarantees because analytics is a non-null property there.
            return VideoItem(
                action, analytics!!, id_, description_, icons_, image,
                progress, title_, extraTitle_, video_
            )
        }

        override fun newArray(size: Int): Array<VideoItem?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VideoItem> = Creator()
    }
}
