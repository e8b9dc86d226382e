/*
 * A destination for an app target with an optional label, navigation groups and analytics bag.
 * writeToParcel and createFromParcel must follow the same sequence: the target with its class
 * name, then the label string, then a presence flag for navigation and another for analytics.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcel
import android.os.Parcelable

import com.obnomex.component.layout.model.Bag
import fr.m6.m6replay.feature.layout.model.NavigationGroup
import fr.m6.m6replay.feature.layout.model.Target

import holder.TargetHolder

data class LoadedAppDestination(
    override val target: Target.App,
    val label: String?,
    val navigation: List<NavigationGroup>?,
    val analytics: Bag?
) : Destination(), TargetHolder {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(target, flags)
        out.writeString(label)
        // A null navigation writes a single 0. Otherwise it writes 1, the count and each group's
        // body without a class name, so two groups give 1, 2, group, group. An empty list gives 1,
        // 0 and reads back as empty rather than null.
        if (navigation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(navigation.size)
            navigation.forEach { it.writeToParcel(out, flags) }
        }
        if (analytics == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            analytics.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LoadedAppDestination> {
        override fun createFromParcel(parcel: Parcel): LoadedAppDestination =
            LoadedAppDestination(
                target = parcel.readParcelable(LoadedAppDestination::class.java.classLoader)!!,
                label = parcel.readString(),
                navigation = parcel.readInt().let { flag ->
                    if (flag == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<NavigationGroup>(size).apply {
                            for (i in 0 until size) {
                                add(NavigationGroup.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                },
                analytics = parcel.readInt().let { flag ->
                    if (flag == 0) null else Bag.CREATOR.createFromParcel(parcel)
                }
            )

        override fun newArray(size: Int): Array<LoadedAppDestination?> = arrayOfNulls(size)
    }
}
