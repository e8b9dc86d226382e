/*
 * Parcelable destination pairing a required original target with an optional service code,
 * compared and hashed by both fields.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcel
import android.os.Parcelable

import fr.m6.m6replay.feature.layout.model.Target

class CheckParentalCodeDestination(val originalTarget: Target, val serviceCode: String?) : Destination() {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match createFromParcel: the target with its class name first, then the
     * service code.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(originalTarget, flags)
        out.writeString(serviceCode)
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is CheckParentalCodeDestination &&
                originalTarget == other.originalTarget &&
                serviceCode == other.serviceCode
        }
    }

    /**
     * A null serviceCode adds 0, so in that case the hash is 31 times the target's hash.
     */
    override fun hashCode(): Int {
        var result = originalTarget.hashCode()
        result = 31 * result + serviceCode.hashCode()
        return result
    }

    override fun toString(): String = "CheckParentalCodeDestination(originalTarget=$originalTarget, serviceCode=$serviceCode)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckParentalCodeDestination> {
            // readParcelable's result feeds a non-null parameter; a parcel written by
            // writeToParcel always holds a target, so it restores one.
            override fun createFromParcel(source: Parcel) = CheckParentalCodeDestination(
                source.readParcelable(CheckParentalCodeDestination::class.java.classLoader),
                source.readString()
            )

            override fun newArray(size: Int): Array<CheckParentalCodeDestination?> = arrayOfNulls(size)
        }
    }
}
