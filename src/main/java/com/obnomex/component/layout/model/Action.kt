/*
 * Holds an action's optional label and icon, its required target and optional analytics bag. Moshi
 * reads it from JSON under the keys named by the constants below, and Android passes it between
 * components as a Parcel. Fields go into the parcel in one fixed order, and each nullable object
 * gets an int flag before it.
 */
package com.obnomex.component.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

private const val LABEL_ATTR = "label"
private const val PICTO_ATTR = "picto"
private const val TARGET_ATTR = "target"
private const val ANALYTICS_ATTR = "analytics"

@JsonClass(generateAdapter = true)
data class Action(
    @Json(name = LABEL_ATTR) val label: String?,
    @Json(name = PICTO_ATTR) val icon: Icon?,
    @Json(name = TARGET_ATTR) val target: Target,
    @Json(name = ANALYTICS_ATTR) val analytics: Bag?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * createFromParcel reads back in exactly this order, so a change on one side must be made on
     * the other too.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(label)
        if (icon == null) writeInt(0)
        else {
            writeInt(1)
            icon.writeToParcel(dest, flags)
        }
        // The target is written with its class name, which is why it is read back through
        // readParcelable rather than a known creator.
        writeParcelable(target, flags)
        if (analytics == null) writeInt(0)
        else {
            writeInt(1)
            analytics.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Action> {
        override fun createFromParcel(parcel: Parcel) = Action(
            label = parcel.readString(),
            icon = if (parcel.readInt() == 0) null else Icon.CREATOR.createFromParcel(parcel),
            target = parcel.readParcelable<Target>(Action::class.java.classLoader)!!,
            analytics = if (parcel.readInt() == 0) null else Bag.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<Action>(size)
    }
}
