/*
 * Holds one video entry read from JSON and passed between Android components as a Parcelable.
 * writeToParcel and VideoCreator.createFromParcel are a matched pair: values go out and come back
 * in one fixed order, each list starts with its size, and each nullable value starts with a 0/1
 * presence flag. Nested types handle their own parcel data.
 */
package com.obnomex.component.layout.model.player

import android.os.Parcel
import android.os.Parcelable

import com.obnomex.component.layout.model.Icon

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

/**
 * Generic Video Entity
 *
 * @info JSON Object
 *
 * @property images [Images]
 * @property chapters [Chapter]
 * @property assets [Asset]
 * @property progress [Progress]
 * @property features [Features]
 * @property duration Long?
 */
@JsonClass(generateAdapter = true)
data class Video(
    @Json(name = "images") val images: Images,
    @Json(name = "chapters") val chapters: List<Chapter>,
    @Json(name = "assets") val assets: List<Asset>,
    @Json(name = "progress") val progress: Progress,
    @Json(name = "features") val features: Features,
    @Json(name = "duration") val duration: Long?,
    @Json(name = "persistentPictos") val persistentIcons: List<Icon?>?,
) : Parcelable {
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Write order must match the argument order in createFromParcel exactly; swapping two writes
     * makes the reader take the wrong bytes for every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        images.writeToParcel(dest, flags)
        // Size comes first so the reader knows how many chapters to build before it reaches the
        // assets.
        dest.writeInt(chapters.size)
        chapters.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(assets.size)
        assets.forEach { it.writeToParcel(dest, flags) }
        progress.writeToParcel(dest, flags)
        features.writeToParcel(dest, flags)
        // Flag 0 alone means null, and flag 1 is followed by the value; for example 90 is written
        // as 1 then 90.
        duration.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(it)
            }
        }
        // Flags sit at two levels, one for the list and one per element; for example [iconA, null]
        // writes 1, 2, 1, iconA's data, then 0.
        persistentIcons.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach { icon ->
                    if (icon == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        icon.writeToParcel(dest, flags)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = VideoCreator()
    }

    /** Creator **/
    class VideoCreator : Parcelable.Creator<Video> {
        override fun createFromParcel(source: Parcel): Video {
            // Arguments are read by position in the order writeToParcel wrote them; List(n) reads
            // the size once, then runs the element read n times.
            return Video(
                parcelableCreator<Images>().createFromParcel(source),
                List(source.readInt()) { Chapter.CREATOR.createFromParcel(source) },
                List(source.readInt()) { Asset.CREATOR.createFromParcel(source) },
                parcelableCreator<Progress>().createFromParcel(source),
                parcelableCreator<Features>().createFromParcel(source),
                if (source.readInt() == 0) null else source.readLong(),
                if (source.readInt() == 0) null else List(source.readInt()) {
                    // The flag for each element decides the entry: 0 gives null, and 1 means icon
                    // data follows.
                    if (source.readInt() == 0) null else Icon.CREATOR.createFromParcel(source)
                },
            )
        }

        override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
    }
}
