/*
 * Parcelable destination holding an optional target and an optional service code, both null by
 * default, with equality and hashing over the two fields.
 */
package fr.m6.m6replay.feature.layout.domain

import android.os.Parcel
import android.os.Parcelable

import fr.m6.m6replay.feature.layout.model.Target

class ChangeContextDestination(val target: Target? = null, val serviceCode: String? = null) : Destination() {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The target goes first, with its class name, and serviceCode second; createFromParcel reads
     * them back in the same order, and a null value writes and reads back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(target, flags)
        out.writeString(serviceCode)
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            other is ChangeContextDestination &&
                target == other.target &&
                serviceCode == other.serviceCode
        }
    }

    /**
     * Either field being null adds 0 to the hash.
     */
    override fun hashCode(): Int {
        var result = target.hashCode()
        result = 31 * result + serviceCode.hashCode()
        return result
    }

    override fun toString(): String = "ChangeContextDestination(target=$target, serviceCode=$serviceCode)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChangeContextDestination> {
            override fun createFromParcel(source: Parcel) = ChangeContextDestination(
                source.readParcelable(ChangeContextDestination::class.java.classLoader),
                source.readString()
            )

            override fun newArray(size: Int): Array<ChangeContextDestination?> = arrayOfNulls(size)
        }
    }

}
