/*
 * Parcelable destination wrapping a required Target.Layout, with equality and hashing taken from
 * that target.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcel
import android.os.Parcelable

import fr.m6.m6replay.feature.layout.model.Target

class LayoutDestination(override val target: Target.Layout) : Destination(), TargetDestination {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The target's fields are flattened without a class name, which suffices because CREATOR
     * always rebuilds it through Target.Layout.CREATOR to match the fixed field type.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        target.writeToParcel(out, 0)
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is LayoutDestination &&
                target == other.target
        }
    }

    /**
     * Uses the same hash as the wrapped target.
     */
    override fun hashCode(): Int = target.hashCode()

    override fun toString(): String = "LayoutDestination(target=$target)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LayoutDestination> {
            override fun createFromParcel(source: Parcel) = LayoutDestination(
                Target.Layout.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int): Array<LayoutDestination?> = arrayOfNulls(size)
        }
    }
}
