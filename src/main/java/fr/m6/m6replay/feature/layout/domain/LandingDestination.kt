/*
 * Parcelable destination carrying one optional callback target, compared and hashed by that target
 * alone.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcel
import android.os.Parcelable

import fr.m6.m6replay.feature.layout.model.Target

class LandingDestination(val callbackTarget: Target?) : Destination() {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The target is written with its class name, so createFromParcel can restore any Target
     * subtype through the class loader; a null target round-trips as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(callbackTarget, flags)
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is LandingDestination &&
                callbackTarget == other.callbackTarget
        }
    }

    /**
     * A null callbackTarget hashes to 0, so all LandingDestinations without a target share that
     * hash and compare equal.
     */
    override fun hashCode(): Int = callbackTarget.hashCode()

    override fun toString(): String = "LandingDestination(callbackTarget=$callbackTarget)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LandingDestination> {
            override fun createFromParcel(source: Parcel) = LandingDestination(
                source.readParcelable(LandingDestination::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<LandingDestination?> = arrayOfNulls(size)
        }
    }
}
