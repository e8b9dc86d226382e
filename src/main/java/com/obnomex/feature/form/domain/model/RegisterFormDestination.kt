/*
 * Defines where the register form can lead and how each destination survives a Parcel round trip.
 * Login and RegisterNextStep are singletons that write a placeholder int and return themselves,
 * while SocialLogin stores a social provider plus a counted list of extra value fields. Every
 * creator must read values in exactly the order its writeToParcel wrote them.
 */
package com.obnomex.feature.form.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider

sealed class RegisterFormDestination : FormDestination {

    object Login : RegisterFormDestination(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // we need to write a dummy value because of implementation that read it
            parcel.writeInt(1)
        }

        class RegisterLoginCreator : Parcelable.Creator<Login> {
            override fun createFromParcel(parcel: Parcel): Login {
                // Reads and drops the placeholder so following reads stay aligned; returning the
                // object keeps a single instance.
                parcel.readInt()
                return Login
            }

            override fun newArray(size: Int): Array<Login?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Login> = RegisterLoginCreator()
    }

    object RegisterNextStep : RegisterFormDestination(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // we need to write a dummy value because of implementation that read it
            parcel.writeInt(1)
        }

        class RegisterNextStepCreator : Parcelable.Creator<RegisterNextStep> {
            override fun createFromParcel(parcel: Parcel): RegisterNextStep {
                // Drops the placeholder int, then returns the existing singleton rather than a new
                // instance.
                parcel.readInt()
                return RegisterNextStep
            }

            override fun newArray(size: Int): Array<RegisterNextStep?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<RegisterNextStep> = RegisterNextStepCreator()
    }

    data class SocialLogin(
        val socialProvider: SocialProvider,
        val additionalFields: List<ValueField<*>>
    ) : RegisterFormDestination(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Called directly, the provider writes its fields without a class name, which is why
            // the creator must read them back through SocialProvider.CREATOR at this same
            // position.
            socialProvider.writeToParcel(parcel, flags)
            // The count comes first so the reader knows how many fields follow; an empty list
            // writes 0 and nothing else.
            parcel.writeInt(additionalFields.size)
            additionalFields.forEach { field -> parcel.writeParcelable(field, flags) }
        }

        class SocialLoginCreator : Parcelable.Creator<SocialLogin> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): SocialLogin {
                val socialProvider: SocialProvider = SocialProvider.CREATOR.createFromParcel(parcel)
                // For example, a count of 2 means two readParcelable calls follow, each using this
                // class's loader to resolve the field's class.
                val additionalFieldsCount: Int = parcel.readInt()
                // elements are added as read, without checking them
                val additionalFields = ArrayList<ValueField<*>?>(additionalFieldsCount)
                repeat(additionalFieldsCount) {
                    additionalFields.add(parcel.readParcelable(SocialLogin::class.java.classLoader))
                }
                return SocialLogin(
                    socialProvider = socialProvider,
                    additionalFields = additionalFields as List<ValueField<*>>
                )
            }

            override fun newArray(size: Int): Array<SocialLogin?> = arrayOfNulls(size)
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SocialLogin> = SocialLoginCreator()
        }
    }
}
