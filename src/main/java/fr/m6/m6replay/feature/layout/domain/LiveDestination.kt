/*
 * A PlayerDestination that also exposes a Target.Layout as its target, compared and hashed by that
 * target alone.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcel
import android.os.Parcelable

import fr.m6.m6replay.feature.layout.model.Target

class LiveDestination(override val target: Target.Layout) : PlayerDestination(), TargetDestination {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcels only the target's own fields, with no class name or marker; CREATOR reads them back
     * with Target.Layout.CREATOR, so both sides must keep that pairing.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        target.writeToParcel(out, 0)
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is LiveDestination &&
                target == other.target
        }
    }

    /**
     * Equal targets give equal hashes, as equals requires.
     */
    override fun hashCode(): Int = target.hashCode()

    override fun toString(): String = "LiveDestination(target=$target)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LiveDestination> {
            override fun createFromParcel(source: Parcel) = LiveDestination(
                Target.Layout.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int): Array<LiveDestination?> = arrayOfNulls(size)
        }
    }
}
