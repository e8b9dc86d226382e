/*
 * A closed set of FormDestination values: two stateless objects, plus SocialLinkAccount, which
 * carries a flag, a token string, a provider and extra value fields. The objects make the round
 * trip by writing and reading a single int and returning the same instance. SocialLinkAccount's
 * writeToParcel and createFromParcel must stay in step field for field, because the parcel carries
 * no keys.
 */
package com.obnomex.feature.form.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.feature.form.domain.model.item.field.ValueField
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider

sealed class LinkAccountDestination : FormDestination {

    object LinkAccountNextStep : LinkAccountDestination() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<LinkAccountNextStep> {
            override fun createFromParcel(parcel: Parcel): LinkAccountNextStep {
                parcel.readInt()
                return LinkAccountNextStep
            }

            override fun newArray(size: Int): Array<LinkAccountNextStep?> {
                return arrayOfNulls(size)
            }
        }
    }

    object ForgottenPassword : LinkAccountDestination() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ForgottenPassword> {
            override fun createFromParcel(parcel: Parcel): ForgottenPassword {
                parcel.readInt()
                return ForgottenPassword
            }

            override fun newArray(size: Int): Array<ForgottenPassword?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class SocialLinkAccount(
        val fromLogin: Boolean,
        val regToken: String,
        val socialProvider: SocialProvider,
        val additionalFields: List<ValueField<*>>
    ) : LinkAccountDestination() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The Boolean is written as 1 or 0; reading treats any nonzero int as true.
            parcel.writeInt(if (fromLogin) 1 else 0)
            parcel.writeString(regToken)
            // The provider is written inline without its class name, so the reader must call
            // SocialProvider.CREATOR directly instead of readParcelable.
            socialProvider.writeToParcel(parcel, flags)
            // The count goes before the items so the reader knows how many readParcelable calls to
            // make; an empty list writes just 0.
            parcel.writeInt(additionalFields.size)
            additionalFields.forEach { parcel.writeParcelable(it, flags) }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SocialLinkAccount> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): SocialLinkAccount {
                val fromLogin = parcel.readInt() != 0
                val regToken = parcel.readString()
                val socialProvider = SocialProvider.CREATOR.createFromParcel(parcel)
                val additionalFieldsSize = parcel.readInt()
                val additionalFields = List(additionalFieldsSize) {
                    parcel.readParcelable<ValueField<*>>(SocialLinkAccount::class.java.classLoader)
                }
                // regToken!! can only fail on a parcel out of step with writeToParcel, because the
                // non-null property never writes a null string.
                return SocialLinkAccount(fromLogin, regToken!!, socialProvider, additionalFields as List<ValueField<*>>)
            }

            override fun newArray(size: Int): Array<SocialLinkAccount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
