/*
 * Holds the images, chapters, assets, progress and features of a video, and can be rebuilt from
 * JSON or sent through an Android Parcel. writeToParcel writes the fields in a fixed order,
 * putting each list's size before its items. Creator.createFromParcel reads them back in that same
 * order, so the two must always change together. Nested objects are written with their own
 * writeToParcel and read back through their CREATOR.
 */
package fr.m6.m6replay.feature.layout.model.player

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Video object
 */
@JsonClass(generateAdapter = true)
data class Video(
        @Json(name = "images")
        val images: Images,

        @Json(name = "chapters")
        val chapters: List<Chapter>,

        @Json(name = "assets")
        val assets: List<Asset>,

        @Json(name = "progress")
        val progress: Progress,

        @Json(name = "features")
        val features: Features
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        images.writeToParcel(dest, 0)

        // The size goes first so that createChapters knows how many records follow; three chapters
        // write 3 and then three chapter records.
        dest.writeInt(chapters.size)
        for (chapter in chapters) {
            chapter.writeToParcel(dest, 0)
        }

        dest.writeInt(assets.size)
        for (asset in assets) {
            asset.writeToParcel(dest, 0)
        }

        progress.writeToParcel(dest, 0)
        features.writeToParcel(dest, 0)
    }

    class Creator : Parcelable.Creator<Video> {
        override fun createFromParcel(source: Parcel): Video {
            fun createChapters(source: Parcel): List<Chapter> {
                var remaining = source.readInt()
                val chapters = ArrayList<Chapter>(remaining)
                // Counts down from the size that was read, so a size of 0 gives an empty list.
                while (remaining != 0) {
                    chapters += Chapter.CREATOR.createFromParcel(source)
                    remaining--
                }
                return chapters
            }

            fun createAssets(source: Parcel): List<Asset> {
                var remaining = source.readInt()
                val assets = ArrayList<Asset>(remaining)
                while (remaining != 0) {
                    assets += Asset.CREATOR.createFromParcel(source)
                    remaining--
                }
                return assets
            }

            // Kotlin evaluates these named arguments in the order written, which matches the order
            // in writeToParcel.
            return Video(
                    images = Images.CREATOR.createFromParcel(source),
                    chapters = createChapters(source),
                    assets = createAssets(source),
                    progress = Progress.CREATOR.createFromParcel(source),
                    features = Features.CREATOR.createFromParcel(source))
        }

        override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = Creator()
    }
}
