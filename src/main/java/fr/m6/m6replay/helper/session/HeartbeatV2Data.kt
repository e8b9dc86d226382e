/*
 * Wraps a heartbeat session so it can be sent as Moshi JSON or through a Parcel. Parceling passes
 * straight to the session's own format.
 */
package fr.m6.m6replay.helper.session

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeartbeatV2Data(@Json(name = "session") val session: HeartbeatV2SessionData) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No header of its own is written, so createFromParcel reads exactly the session's fields
        // and nothing else.
        session.writeToParcel(dest, flags)
    }

    companion object CREATOR: Parcelable.Creator<HeartbeatV2Data>{
        override fun createFromParcel(source: Parcel): HeartbeatV2Data {
            return HeartbeatV2Data(HeartbeatV2SessionData.CREATOR.createFromParcel(source))        }

        override fun newArray(size: Int): Array<HeartbeatV2Data?> {
            return arrayOfNulls(size)
        }

    }
}
