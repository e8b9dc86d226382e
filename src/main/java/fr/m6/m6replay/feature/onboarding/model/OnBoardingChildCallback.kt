/*
 * Holds the follow-up an onboarding child can carry across a Parcel: either a URI string or a
 * wrapped NavigationRequest. Each subclass writes one field and reads it back in its own CREATOR
 * companion. Reader and writer must stay in step.
 */
package fr.m6.m6replay.feature.onboarding.model

import android.os.Parcel
import android.os.Parcelable

sealed class OnBoardingChildCallback : Parcelable {
    data class Uri(
        val uri: String
    ) : OnBoardingChildCallback() {
        companion object CREATOR : Parcelable.Creator<Uri> {
            /**
             * The !! throws if the parcel holds a null string; writeToParcel only ever writes the
             * non-null uri.
             */
            override fun createFromParcel(parcel: Parcel) = Uri(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Uri>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(uri)
        }
    }

    data class NavigationRequest(
        val navigationRequest: com.obnomex.component.navigation.presentation.NavigationRequest
    ) : OnBoardingChildCallback() {
        companion object CREATOR : Parcelable.Creator<NavigationRequest> {
            /**
             * Uses the classloader that loaded this class to rebuild the nested parcelable; a null
             * read throws.
             */
            override fun createFromParcel(parcel: Parcel) = NavigationRequest(parcel.readParcelable(NavigationRequest::class.java.classLoader)!!)
            override fun newArray(size: Int) = arrayOfNulls<NavigationRequest>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(navigationRequest, flags)
        }
    }
}
