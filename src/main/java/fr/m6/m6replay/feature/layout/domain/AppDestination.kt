/*
 * Wraps an app target, an optional label and an optional list of navigation groups as a Parcelable
 * destination, with value equality over all three fields. writeToParcel and the CREATOR must stay
 * in step. The target goes first, with its class name, and is read back through the class loader.
 * Then come the label, a 1/0 marker for the list, the list size, and each group flattened without
 * a class name.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcel
import android.os.Parcelable

import fr.m6.m6replay.feature.layout.model.NavigationGroup
import fr.m6.m6replay.feature.layout.model.Target

class AppDestination(target: Target.App, val label: String?, val navigation: List<NavigationGroup>?) : Destination(), TargetDestination {

    override val target: Target.App = target

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(target, flags)
        out.writeString(label)

        // The 1/0 marker keeps a null list apart from an empty one; a list of two groups writes 1,
        // 2, then both groups.
        if (navigation != null) {
            out.writeInt(1)
            out.writeInt(navigation.size)

            navigation.forEach {
                it.writeToParcel(out, 0)
            }
        } else {
            out.writeInt(0)
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is AppDestination &&
                target == other.target &&
                label == other.label &&
                navigation == other.navigation
        }
    }

    override fun hashCode(): Int {
        var result = target.hashCode()
        // A null label or list contributes 0, since Kotlin's hashCode on a null receiver returns
        // 0.
        result = 31 * result + label.hashCode()
        result = 31 * result + navigation.hashCode()
        return result
    }

    override fun toString(): String = "AppDestination(target=$target, label=$label, navigation=$navigation)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppDestination> {
            override fun createFromParcel(source: Parcel): AppDestination {
                val target: Target.App = source.readParcelable(AppDestination::class.java.classLoader)
                val label = source.readString()
                val navigation = if (source.readInt() != 0) {
                    val size = source.readInt()
                    ArrayList<NavigationGroup>(size).apply {
                        repeat(size) {
                            add(NavigationGroup.CREATOR.createFromParcel(source))
                        }
                    }
                } else null

                return AppDestination(target, label, navigation)
            }

            override fun newArray(size: Int): Array<AppDestination?> = arrayOfNulls(size)
        }
    }

}
