/*
 * Holds a nested record, made of five top-level strings and four groups, that can travel both as
 * JSON through Moshi and through an Android Parcel. Parcels carry no field names. The parent
 * writes its strings, then asks each group, in a fixed order, to append its own fields. Each
 * CREATOR reads that same sequence back. Any change to a field list must be made identically in
 * that class's constructor, writeToParcel and createFromParcel.
 */
package com.obnomex.player.reporter.estat

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * measure, consentType and consentString are non-null, and each of the four groups is required
 * even though every field inside a group may be null.
 */
@JsonClass(generateAdapter = true)
data class EstatData(
    @Json(name = "domain") val domain: String?,
    @Json(name = "serial") val serial: String?,
    @Json(name = "measure") val measure: String,
    @Json(name = "consentType") val consentType: String,
    @Json(name = "consentString") val consentString: String,
    @Json(name = "streaming") val streaming: Streaming,
    @Json(name = "levels") val levels: Levels,
    @Json(name = "newLevels") val newLevels: NewLevels,
    @Json(name = "mediaInfo") val mediaInfo: MediaInfo
) : Parcelable {
    /**
     * Returns 0 because only strings and ints are written here and in the nested classes, with no
     * file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(domain)
        dest.writeString(serial)
        dest.writeString(measure)
        dest.writeString(consentType)
        dest.writeString(consentString)
        // Groups are written inline through their own writeToParcel rather than writeParcelable,
        // so no class name or null marker precedes them; that is why createFromParcel calls each
        // group's CREATOR directly in this order, and why these properties must stay non-null.
        streaming.writeToParcel(dest, flags)
        levels.writeToParcel(dest, flags)
        newLevels.writeToParcel(dest, flags)
        mediaInfo.writeToParcel(dest, flags)
    }

    /**
     * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field that
     * Android's Parcelable machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<EstatData> {
        /**
         * Kotlin evaluates named arguments in source order, so this list must follow the write
         * order exactly; the !! calls cannot fail on a parcel written by this class, since those
         * three strings are written from non-null properties.
         */
        override fun createFromParcel(parcel: Parcel) = EstatData(
            domain = parcel.readString(),
            serial = parcel.readString(),
            measure = parcel.readString()!!,
            consentType = parcel.readString()!!,
            consentString = parcel.readString()!!,
            streaming = Streaming.createFromParcel(parcel),
            levels = Levels.createFromParcel(parcel),
            newLevels = NewLevels.createFromParcel(parcel),
            mediaInfo = MediaInfo.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<EstatData?> = arrayOfNulls(size)
    }

    /**
     * streamDuration is the only non-string value in the whole tree, which is why it alone uses
     * the flag encoding below.
     */
    @JsonClass(generateAdapter = true)
    data class Streaming(
        @Json(name = "diffusion") val diffusion: String?,
        @Json(name = "playerName") val playerName: String?,
        @Json(name = "streamName") val streamName: String?,
        @Json(name = "streamDuration") val streamDuration: Int?,
        @Json(name = "streamGenre") val streamGenre: String?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(diffusion)
            dest.writeString(playerName)
            dest.writeString(streamName)
            // Presence flag, followed by the value when present
            if (streamDuration == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // For example, a duration of 90 is written as the ints 1 then 90, while null
                // becomes a single 0.
                dest.writeInt(streamDuration)
            }
            dest.writeString(streamGenre)
        }

        companion object CREATOR : Parcelable.Creator<Streaming> {
            /**
             * The flag is read first: 0 yields null without consuming another int, and any other
             * value makes the next int the duration.
             */
            override fun createFromParcel(parcel: Parcel) = Streaming(
                diffusion = parcel.readString(),
                playerName = parcel.readString(),
                streamName = parcel.readString(),
                streamDuration = if (parcel.readInt() == 0) null else parcel.readInt(),
                streamGenre = parcel.readString()
            )

            override fun newArray(size: Int): Array<Streaming?> = arrayOfNulls(size)
        }
    }

    @JsonClass(generateAdapter = true)
    data class Levels(
        @Json(name = "level_1") val level1: String?,
        @Json(name = "level_2") val level2: String?,
        @Json(name = "level_3") val level3: String?,
        @Json(name = "level_4") val level4: String?,
        @Json(name = "level_5") val level5: String?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(level1)
            dest.writeString(level2)
            dest.writeString(level3)
            dest.writeString(level4)
            dest.writeString(level5)
        }

        companion object CREATOR : Parcelable.Creator<Levels> {
            override fun createFromParcel(parcel: Parcel) = Levels(
                level1 = parcel.readString(),
                level2 = parcel.readString(),
                level3 = parcel.readString(),
                level4 = parcel.readString(),
                level5 = parcel.readString()
            )

            override fun newArray(size: Int): Array<Levels?> = arrayOfNulls(size)
        }
    }

    /**
     * Written and read in ascending number order from newLevel1 to newLevel11, so inserting a
     * level means editing both lists at the same position.
     */
    @JsonClass(generateAdapter = true)
    data class NewLevels(
        @Json(name = "newLevel_1") val newLevel1: String?,
        @Json(name = "newLevel_2") val newLevel2: String?,
        @Json(name = "newLevel_3") val newLevel3: String?,
        @Json(name = "newLevel_4") val newLevel4: String?,
        @Json(name = "newLevel_5") val newLevel5: String?,
        @Json(name = "newLevel_6") val newLevel6: String?,
        @Json(name = "newLevel_7") val newLevel7: String?,
        @Json(name = "newLevel_8") val newLevel8: String?,
        @Json(name = "newLevel_9") val newLevel9: String?,
        @Json(name = "newLevel_10") val newLevel10: String?,
        @Json(name = "newLevel_11") val newLevel11: String?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(newLevel1)
            dest.writeString(newLevel2)
            dest.writeString(newLevel3)
            dest.writeString(newLevel4)
            dest.writeString(newLevel5)
            dest.writeString(newLevel6)
            dest.writeString(newLevel7)
            dest.writeString(newLevel8)
            dest.writeString(newLevel9)
            dest.writeString(newLevel10)
            dest.writeString(newLevel11)
        }

        companion object CREATOR : Parcelable.Creator<NewLevels> {
            override fun createFromParcel(parcel: Parcel) = NewLevels(
                newLevel1 = parcel.readString(),
                newLevel2 = parcel.readString(),
                newLevel3 = parcel.readString(),
                newLevel4 = parcel.readString(),
                newLevel5 = parcel.readString(),
                newLevel6 = parcel.readString(),
                newLevel7 = parcel.readString(),
                newLevel8 = parcel.readString(),
                newLevel9 = parcel.readString(),
                newLevel10 = parcel.readString(),
                newLevel11 = parcel.readString()
            )

            override fun newArray(size: Int): Array<NewLevels?> = arrayOfNulls(size)
        }
    }

    /**
     * As the last group EstatData writes, its three strings are the final values in the parcel.
     */
    @JsonClass(generateAdapter = true)
    data class MediaInfo(
        @Json(name = "mediaContentId") val mediaContentId: String?,
        @Json(name = "mediaDiffMode") val mediaDiffMode: String?,
        @Json(name = "mediaChannel") val mediaChannel: String?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mediaContentId)
            dest.writeString(mediaDiffMode)
            dest.writeString(mediaChannel)
        }

        companion object CREATOR : Parcelable.Creator<MediaInfo> {
            override fun createFromParcel(parcel: Parcel) = MediaInfo(
                mediaContentId = parcel.readString(),
                mediaDiffMode = parcel.readString(),
                mediaChannel = parcel.readString()
            )

            override fun newArray(size: Int): Array<MediaInfo?> = arrayOfNulls(size)
        }
    }
}
