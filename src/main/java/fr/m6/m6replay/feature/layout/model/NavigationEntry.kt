/*
 * Models one navigation menu entry, read from JSON through Moshi and passed between Android
 * components as a Parcelable. Parcel writing and reading are hand-written and must keep the same
 * field order: id, label, icon flag and body, image flag and body, target, analytics flag and
 * body, then group count and groups. Each group writes its own entries back through this class, so
 * a nested menu is flattened depth-first into one parcel and rebuilt by the same recursion.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class NavigationEntry(
    @param:Json(name = "id")
    val id: String,
    @param:Json(name = "label")
    val label: String?,
    @param:Json(name = "picto")
    val icon: Icon?,
    @param:Json(name = "image")
    val image: Image?,
    @param:Json(name = "target")
    val target: Target,
    @param:Json(name = "analytics")
    val analytics: Bag?,
    @param:Json(name = "groups")
    val groups: List<NavigationGroup>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(label)

        // First icon
        if (icon != null) {
            // A leading int of 1 or 0 tells the reader whether an icon body follows, because an
            // absent body leaves nothing in the parcel to mark it.
            dest.writeInt(1)
            icon.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        // Then image
        if (image != null) {
            dest.writeInt(1)
            image.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        // Then target
        dest.writeParcelable(target, flags)

        // Then analytics
        if (analytics != null) {
            dest.writeInt(1)
            analytics.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        // Then groups
        dest.writeInt(groups.size)
        // Groups carry no per-item flag, so the count written just above is what tells the reader
        // how many group bodies to consume; an empty list writes only 0.
        for (navigationGroup in groups) {
            navigationGroup.writeToParcel(dest, 0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NavigationEntry> = object : Parcelable.Creator<NavigationEntry> {
            override fun createFromParcel(source: Parcel): NavigationEntry {
                val id = source.readString()
                val label = source.readString()

                // First icon
                val icon =
                    if (source.readInt() != 0) parcelableCreator<Icon>().createFromParcel(source) else null

                // Then image
                val image =
                    if (source.readInt() != 0) parcelableCreator<Image>().createFromParcel(source) else null

                // Then target
                val target = source.readParcelable<Target?>(NavigationEntry::class.java.classLoader) as Target

                // Then analytics
                val analytics =
                    if (source.readInt() != 0) Bag.CREATOR.createFromParcel(source) else null

                // Then groups
                val groupCount = source.readInt()
                // The capacity comes from the count written by writeToParcel; for example 2 means
                // two NavigationGroup bodies follow, each carrying its own entries.
                val groups = ArrayList<NavigationGroup>(groupCount)
                for (i in 0 until groupCount) {
                    val navigationGroup = NavigationGroup.CREATOR.createFromParcel(source)
                    groups += navigationGroup
                }

                // id!! throws if the string read at the id position is null, while label stays
                // nullable.
                return NavigationEntry(id!!, label, icon, image, target, analytics, groups)
            }

            override fun newArray(size: Int): Array<NavigationEntry?> {
                return arrayOfNulls(size)
            }
        }
    }
}
