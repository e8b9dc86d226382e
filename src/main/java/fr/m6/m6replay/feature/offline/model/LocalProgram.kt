package fr.m6.m6replay.feature.offline.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents program stored locally.
 *
 * @param id The unique id of the program.
 * @param title The title of the program.
 * @param image An optional image representing the program.
 */
data class LocalProgram(
    val id: String,
    val title: String,
    val image: LocalImage?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(title)
            // A 1 or 0 presence flag comes before the image, whose fields are written inline
            // without a class name.
            if (image != null) {
                writeInt(1)
                image.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }
        }
    }

    class Creator : Parcelable.Creator<LocalProgram> {
        /**
         * Reads follow the writeToParcel order. A null id or title throws, and a nonzero flag
         * reads the image.
         */
        override fun createFromParcel(parcel: Parcel): LocalProgram = LocalProgram(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() != 0) LocalImage.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int): Array<LocalProgram?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalProgram> = Creator()
    }
}
