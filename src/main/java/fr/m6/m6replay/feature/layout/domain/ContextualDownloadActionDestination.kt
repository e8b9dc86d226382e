/*
 * Carries an entity id, entity type, section and optional title for a contextual download action.
 * It writes them to a Parcel as four strings in a fixed order, and createFromParcel reads them
 * back in that same order.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcel
import android.os.Parcelable

data class ContextualDownloadActionDestination(
    val entityId: String,
    val entityType: String,
    val section: String,
    val title: String?
) : Destination() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(entityId)
        dest.writeString(entityType)
        dest.writeString(section)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContextualDownloadActionDestination> {
            // The first three reads use !! because the non-null properties mean writeToParcel
            // never writes null for them; only title can come back null.
            override fun createFromParcel(parcel: Parcel): ContextualDownloadActionDestination =
                ContextualDownloadActionDestination(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<ContextualDownloadActionDestination?> = arrayOfNulls(size)
        }
    }
}
