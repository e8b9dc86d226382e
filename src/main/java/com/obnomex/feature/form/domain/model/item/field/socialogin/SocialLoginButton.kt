/*
 * Holds a social login button's title, provider and action and moves it across Android Parcels by
 * hand, writing and reading the three values in the same order; JSON goes through
 * SocialLoginButtonJsonAdapter.
 */
package com.obnomex.feature.form.domain.model.item.field.socialogin

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.feature.form.domain.model.FormButtonAction
import com.obnomex.feature.form.domain.model.item.field.Field
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SocialLoginButton(
        override val title: String,

        val provider: SocialProvider,

        val action: FormButtonAction,
): Field() {

    override fun describeContents() = 0

    /**
     * The write order of title, provider and action must match the read order in ButtonCreator, or
     * values are read from the wrong slots.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        provider.writeToParcel(dest, flags)
        dest.writeParcelable(action, flags)
    }

    private class ButtonCreator : Parcelable.Creator<SocialLoginButton> {
        /**
         * A null title or action in the parcel throws NullPointerException through !!.
         */
        override fun createFromParcel(source: Parcel) = SocialLoginButton(
                title = source.readString()!!,
                provider = SocialProvider.CREATOR.createFromParcel(source),
                action = source.readParcelable(SocialLoginButton::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<SocialLoginButton?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SocialLoginButton> = ButtonCreator()
    }
}
