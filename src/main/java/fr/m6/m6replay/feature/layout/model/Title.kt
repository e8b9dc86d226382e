/*
 * A data class pairing a long and a short string, with the JSON keys "long" and "short". It
 * parcels them as two strings in that order, and Creator reads them back in the same order.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Title(@Json(name = "long") val long: String, @Json(name = "short") val short: String) :
    Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(long)
    parcel.writeString(short)
  }

  public class Creator : Parcelable.Creator<Title> {
    /**
     * The !! throws if the parcel holds null where a string was expected, since neither field may
     * be null.
     */
    override fun createFromParcel(parcel: Parcel): Title = Title(parcel.readString()!!,
        parcel.readString()!!)

    override fun newArray(size: Int): Array<Title?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<Title> = Creator()
  }
}
