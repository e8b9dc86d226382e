/*
 * Parcelable destination with a replaceNavigation flag and an optional callback target, compared
 * and hashed by both.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcel
import android.os.Parcelable

import fr.m6.m6replay.feature.layout.model.Target

class OffersDestination(val replaceNavigation: Boolean, val callbackTarget: Target?) : Destination() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag goes out as 1 or 0 ahead of the target; createFromParcel reads it first and
        // treats any non-zero int as true.
        out.writeInt(if (replaceNavigation) 1 else 0)
        out.writeParcelable(callbackTarget, flags)
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is OffersDestination &&
                replaceNavigation == other.replaceNavigation &&
                callbackTarget == other.callbackTarget
        }
    }

    override fun hashCode(): Int {
        // For example, replaceNavigation true with a null target gives 31 * 1 + 0 = 31, while
        // false with a null target gives 0.
        var result = if (replaceNavigation) 1 else 0
        result = 31 * result + callbackTarget.hashCode()
        return result
    }

    override fun toString(): String = "OffersDestination(replaceNavigation=$replaceNavigation, callbackTarget=$callbackTarget)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OffersDestination> {
            // Arguments are read in the order they were written: the flag first, then the target
            // through the class loader.
            override fun createFromParcel(source: Parcel) = OffersDestination(
                source.readInt() != 0,
                source.readParcelable<Target>(OffersDestination::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<OffersDestination?> = arrayOfNulls(size)
        }
    }
}
