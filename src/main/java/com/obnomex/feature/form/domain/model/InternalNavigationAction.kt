/*
 * Two stateless button actions for moving to the next or the previous form step, each a Kotlin
 * object that is also Parcelable. Each writes a fixed int 1, and its CREATOR reads and discards
 * that int and returns the singleton, so identity checks against NextStep or PreviousStep still
 * hold after unparceling.
 */
package com.obnomex.feature.form.domain.model

import android.os.Parcel
import android.os.Parcelable

sealed class InternalNavigationAction : Parcelable, FormButtonAction {
    object NextStep : InternalNavigationAction() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<NextStep> {
            override fun createFromParcel(parcel: Parcel): NextStep {
                // The value is read only to keep the parcel position aligned with what
                // writeToParcel wrote.
                parcel.readInt()
                return NextStep
            }

            override fun newArray(size: Int): Array<NextStep?> {
                return arrayOfNulls(size)
            }
        }
    }

    object PreviousStep : InternalNavigationAction() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PreviousStep> {
            override fun createFromParcel(parcel: Parcel): PreviousStep {
                parcel.readInt()
                return PreviousStep
            }

            override fun newArray(size: Int): Array<PreviousStep?> {
                return arrayOfNulls(size)
            }
        }
    }
}
