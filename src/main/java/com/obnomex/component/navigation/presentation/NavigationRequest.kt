/*
 * Defines the closed set of navigation requests the presentation layer can pass around and parcel:
 * a bare target, a target with the block and item it came from, a destination, or a navigation
 * entry. Every variant carries popRequest and eager. Each variant writes its own fields first and
 * these two flags last as 1/0 ints, so its CREATOR must read in exactly that order. popRequest is
 * a var and can be changed after the request is built, while eager is fixed.
 */
package com.obnomex.component.navigation.presentation

import android.os.Parcel
import android.os.Parcelable

import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Item
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.navigation.NavigationEntry
import com.obnomex.component.navigation.domain.Destination

sealed class NavigationRequest : Parcelable {

    /**
     * Every variant declares this in its primary constructor, so changing it after construction
     * also changes the data class equals and hashCode.
     */
    abstract var popRequest: Boolean
    abstract val eager: Boolean

    /**
     * The defaults let callers pass only the target, with both flags starting false.
     */
    data class TargetRequest(val target: Target, override var popRequest: Boolean = false, override val eager: Boolean = false) : NavigationRequest(), Parcelable {
        companion object CREATOR : Parcelable.Creator<TargetRequest> {
            override fun createFromParcel(parcel: Parcel) = TargetRequest(
                target = parcel.readParcelable<Target>(TargetRequest::class.java.classLoader)!!,
                popRequest = parcel.readInt() != 0,
                eager = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<TargetRequest?>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(target, flags)
            out.writeInt(if (popRequest) 1 else 0)
            out.writeInt(if (eager) 1 else 0)
        }
    }

    /**
     * Unlike TargetRequest, both flags must be given explicitly, and block and item travel with
     * the target.
     */
    data class ContextualTargetRequest(val target: Target,
                                       val block: Block,
                                       val item: Item,
                                       override var popRequest: Boolean,
                                       override val eager: Boolean) : NavigationRequest(), Parcelable {
        companion object CREATOR : Parcelable.Creator<ContextualTargetRequest> {
            override fun createFromParcel(parcel: Parcel) = ContextualTargetRequest(
                target = parcel.readParcelable(ContextualTargetRequest::class.java.classLoader)!!,
                block = parcel.readParcelable(ContextualTargetRequest::class.java.classLoader)!!,
                item = parcel.readParcelable(ContextualTargetRequest::class.java.classLoader)!!,
                popRequest = parcel.readInt() != 0,
                eager = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<ContextualTargetRequest?>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Three parcelables come before the two flag ints; reordering either side misaligns
            // every later read.
            out.writeParcelable(target, flags)
            out.writeParcelable(block, flags)
            out.writeParcelable(item, flags)
            out.writeInt(if (popRequest) 1 else 0)
            out.writeInt(if (eager) 1 else 0)
        }
    }

    /**
     * Holds a Destination instead of a Target; the flags default to false as in TargetRequest.
     */
    data class DestinationRequest(val destination: Destination,
                                  override var popRequest: Boolean = false,
                                  override val eager: Boolean = false) : NavigationRequest(), Parcelable {
        companion object CREATOR : Parcelable.Creator<DestinationRequest> {
            override fun createFromParcel(parcel: Parcel) = DestinationRequest(
                destination = parcel.readParcelable(DestinationRequest::class.java.classLoader)!!,
                popRequest = parcel.readInt() != 0,
                eager = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<DestinationRequest?>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(destination, flags)
            out.writeInt(if (popRequest) 1 else 0)
            out.writeInt(if (eager) 1 else 0)
        }
    }

    data class EntryRequest(val entry: NavigationEntry,
                            override var popRequest: Boolean,
                            override val eager: Boolean) : NavigationRequest(), Parcelable {
        /**
         * Secondary constructor for callers that only have an entry. It sets popRequest and eager
         * to false, since the primary constructor has no defaults.
         */
        constructor(entry: NavigationEntry) : this(entry = entry, popRequest = false, eager = false)

        companion object CREATOR : Parcelable.Creator<EntryRequest> {
            override fun createFromParcel(parcel: Parcel) = EntryRequest(
                entry = parcel.readParcelable(EntryRequest::class.java.classLoader)!!,
                popRequest = parcel.readInt() != 0,
                eager = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<EntryRequest>(size)
        }

        override fun describeContents() = 0

        /**
         * Same layout as the other variants: the payload first, then popRequest, then eager.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(entry, flags)
            out.writeInt(if (popRequest) 1 else 0)
            out.writeInt(if (eager) 1 else 0)
        }
    }
}
