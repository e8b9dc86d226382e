/*
 * A closed set of FormDestination values: four stateless objects (LoginNextStep, Register,
 * ResetPassword, Subscription) and SocialLogin, which carries a provider and extra value fields.
 * Each object writes the int 1, and its CREATOR reads and drops it before returning the same
 * instance, so == checks and when branches on the object keep working after unparceling.
 * SocialLogin follows the same layout as LinkAccountDestination.SocialLinkAccount, minus the flag
 * and the token.
 */
package com.obnomex.feature.form.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider

sealed class LoginFormDestination : FormDestination {

    object LoginNextStep : LoginFormDestination() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField final val CREATOR = object : Parcelable.Creator<LoginNextStep> {
            override fun createFromParcel(parcel: Parcel): LoginNextStep {
                // Reading the int keeps the parcel position aligned even though its value is
                // unused.
                parcel.readInt()
                return LoginNextStep
            }

            override fun newArray(size: Int): Array<LoginNextStep?> = arrayOfNulls(size)
        }
    }

    object Register : LoginFormDestination() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Register> {
            override fun createFromParcel(parcel: Parcel): Register {
                parcel.readInt()
                return Register
            }

            override fun newArray(size: Int): Array<Register?> {
                return arrayOfNulls(size)
            }
        }
    }

    object ResetPassword : LoginFormDestination() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField val CREATOR = object : Parcelable.Creator<ResetPassword> {
            override fun createFromParcel(parcel: Parcel): ResetPassword {
                parcel.readInt()
                return ResetPassword
            }

            override fun newArray(size: Int): Array<ResetPassword?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Subscription : LoginFormDestination() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Subscription> {
            override fun createFromParcel(parcel: Parcel): Subscription {
                parcel.readInt()
                return Subscription
            }

            override fun newArray(size: Int): Array<Subscription?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class SocialLogin(
        val socialProvider: SocialProvider,
        val additionalFields: List<ValueField<*>>
    ) : LoginFormDestination() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The provider goes first and inline, to match the direct SocialProvider.CREATOR call
            // in createFromParcel.
            socialProvider.writeToParcel(parcel, flags)
            parcel.writeInt(additionalFields.size)
            // Each field is written with its class name so readParcelable can rebuild the concrete
            // ValueField type.
            additionalFields.forEach { parcel.writeParcelable(it, flags) }
        }

        override fun describeContents() = 0

        /**
         * Because it is a named companion, CREATOR becomes a static field on SocialLogin, which is
         * what the Parcelable lookup needs.
         */
        companion object CREATOR : Parcelable.Creator<SocialLogin> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): SocialLogin {
                val socialProvider = SocialProvider.CREATOR.createFromParcel(parcel)
                val additionalFieldsSize = parcel.readInt()
                val additionalFields = List(additionalFieldsSize) {
                    // The class loader is needed to resolve the ValueField subclasses named in the
                    // parcel.
                    parcel.readParcelable<ValueField<*>>(SocialLogin::class.java.classLoader)
                }
                return SocialLogin(socialProvider, additionalFields as List<ValueField<*>>)
            }

            override fun newArray(size: Int): Array<SocialLogin?> {
                return arrayOfNulls(size)
            }
        }
    }
}
