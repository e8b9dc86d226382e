/*
 * Heartbeat session payload, serialized by Moshi through its JSON names and by hand-written
 * Parcelable code. writeToParcel and createFromParcel must keep the same field order and
 * encodings. Changing one side without the other misreads every field after the change. Strings
 * are written directly, and each nullable long is written as a presence flag followed by its
 * value.
 */
package fr.m6.m6replay.helper.session

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeartbeatV2SessionData(
        @Json(name = "serviceCode") val serviceCode: String?,
        @Json(name = "channelCode") val channelCode: String?,
        @Json(name = "platformCode") val platformCode: String?,
        @Json(name = "videoId") val videoId: String?,
        @Json(name = "clipType") val clipType: String?,
        @Json(name = "clipId") val clipId: Long?,
        @Json(name = "clipDuration") val clipDuration: Long?,
        @Json(name = "programId") val programId: String?,
        @Json(name = "uid") val uid: String,
        @Json(name = "uidType") val uidType: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(serviceCode)
        dest.writeString(channelCode)
        dest.writeString(platformCode)
        dest.writeString(videoId)
        dest.writeString(clipType)

        // A flag of 0 means null, and 1 is followed by the long. Example: clipId 42 writes 1 then
        // 42, while null writes only 0.
        if (clipId == null) {
            dest.writeInt(0)
        } else{
            dest.writeInt(1)
            dest.writeLong(clipId)
        }

        if (clipDuration == null) {
            dest.writeInt(0)
        } else{
            dest.writeInt(1)
            dest.writeLong(clipDuration)
        }
        dest.writeString(programId)
        dest.writeString(uid)
        dest.writeString(uidType)
    }

    companion object CREATOR : Parcelable.Creator<HeartbeatV2SessionData>{
        override fun createFromParcel(source: Parcel): HeartbeatV2SessionData {
            // Each readInt consumes a presence flag before the matching readLong, in the writer's
            // order. uid and uidType must be non-null: a parcel holding null there throws on !!.
            return HeartbeatV2SessionData(
                serviceCode = source.readString(),
            channelCode = source.readString(),
            platformCode = source.readString(),
            videoId = source.readString(),
            clipType = source.readString(),
            clipId = if (source.readInt() == 0) null else source.readLong(),
            clipDuration = if (source.readInt() == 0) null else source.readLong(),
            programId = source.readString(),
            uid = source.readString()!!,
            uidType = source.readString()!!);
        }

        override fun newArray(size: Int): Array<HeartbeatV2SessionData?> {
            return arrayOfNulls(size)
        }

    }
}
