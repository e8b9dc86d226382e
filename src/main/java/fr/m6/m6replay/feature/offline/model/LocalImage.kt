package fr.m6.m6replay.feature.offline.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Represents an image stored locally.
 *
 * @param uri The local URI of the image.
 * @param ratio The ratio of the image.
 * @param contentDescription The content description of the image.
 */
data class LocalImage(
    val uri: Uri,
    val ratio: Float,
    val contentDescription: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The field order must match the reads in Creator.createFromParcel: uri, then ratio, then
     * contentDescription.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeParcelable(uri, flags)
            writeFloat(ratio)
            writeString(contentDescription)
        }
    }

    class Creator : Parcelable.Creator<LocalImage> {
        /**
         * A null uri in the parcel throws here because of the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): LocalImage = LocalImage(
            parcel.readParcelable<Uri>(LocalImage::class.java.classLoader)!!,
            parcel.readFloat(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<LocalImage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalImage> = Creator()
    }
}
