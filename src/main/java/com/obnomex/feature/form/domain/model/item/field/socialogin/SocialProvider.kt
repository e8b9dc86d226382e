/*
 * Lists the supported social login providers, each with a display label, and parcels a provider by
 * its constant name.
 */
package com.obnomex.feature.form.domain.model.item.field.socialogin

import android.os.Parcel
import android.os.Parcelable

enum class SocialProvider(
        val label: String
): Parcelable {
    GOOGLE("Google"),
    FACEBOOK("Facebook"),
    APPLE("Apple");

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    private class ProviderCreator : Parcelable.Creator<SocialProvider> {
        /**
         * valueOf throws IllegalArgumentException if the name read matches no constant, and !!
         * throws if the name is null.
         */
        override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
        override fun newArray(size: Int): Array<SocialProvider?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialProvider> = ProviderCreator()
    }
}
