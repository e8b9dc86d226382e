/*
 * Layout content that holds only the section, entity type and entity id, with no title or image to
 * show. Its parcel form is just those three strings.
 */
package fr.m6.m6replay.feature.cast.widget.dialog

import android.os.Parcel
import android.os.Parcelable

data class NonDisplayableLayoutContent(
    override val section: String,
    override val entityType: String,
    override val entityId: String
) : LayoutContent {

    override fun describeContents() = 0

    /**
     * The strings are written in the same order createFromParcel reads them. Reordering only one
     * side would swap the values, since all three are strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(section)
        dest.writeString(entityType)
        dest.writeString(entityId)
    }

    companion object CREATOR : Parcelable.Creator<NonDisplayableLayoutContent> {

        /**
         * The !! makes a null string in the parcel throw instead of producing a null identifier.
         */
        override fun createFromParcel(parcel: Parcel) = NonDisplayableLayoutContent(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<NonDisplayableLayoutContent?>(size)
    }
}
