/*
 * Holds the optional styling of a layout element (a background colour, background and foreground
 * images and a colour scheme) and carries it both as JSON and through an Android Parcel. JSON
 * names match the property names, and the HexColor qualifier sends backgroundColor through its own
 * adapter. Parcelling writes each field after a presence flag, and Creator reads the fields back
 * in that same order.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fr.m6.m6replay.feature.layout.adapter.HexColor
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
public data class Theme(
    @Json(name = "backgroundColor") @HexColor
    val backgroundColor: Int?,
    @Json(name = "backgroundImage") val backgroundImage: Image?,
    @Json(name = "colorScheme") val colorScheme: ColorScheme?,
    @Json(name = "foregroundImage") val foregroundImage: Image?
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // run returns Unit from writeInt, never null, so the elvis branch writes the 0 flag only when
    // the field itself is null; Theme(5, null, null, null) writes 1, 5, 0, 0, 0.
    backgroundColor?.run {
      parcel.writeInt(1)
      parcel.writeInt(this)
    } ?: parcel.writeInt(0)
    backgroundImage?.run {
      parcel.writeInt(1)
      this.writeToParcel(parcel, 0)
    } ?: parcel.writeInt(0)
    colorScheme?.run {
      parcel.writeInt(1)
      // The enum is stored by name, so on read valueOf throws if that name is not a ColorScheme
      // constant.
      parcel.writeString(this.name)
    } ?: parcel.writeInt(0)
    foregroundImage?.run {
      parcel.writeInt(1)
      this.writeToParcel(parcel, 0)
    } ?: parcel.writeInt(0)
  }

  public class Creator : Parcelable.Creator<Theme> {
    /**
     * Reads must follow writeToParcel exactly: each flag is consumed first, and a nonzero flag
     * means the value comes next.
     */
    override fun createFromParcel(parcel: Parcel): Theme = Theme(
      if (parcel.readInt() != 0) {
        parcel.readInt()
      } else {
        null
      },
      if (parcel.readInt() != 0) {
        parcelableCreator<Image>().createFromParcel(parcel)
      } else {
        null
      },
      if (parcel.readInt() != 0) {
        ColorScheme.valueOf(parcel.readString()!!)
      } else {
        null
      },
      if (parcel.readInt() != 0) {
        parcelableCreator<Image>().createFromParcel(parcel)
      } else {
        null
      }
    )

    override fun newArray(size: Int): Array<Theme?> = arrayOfNulls(size)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<Theme> = Creator()
  }
}
