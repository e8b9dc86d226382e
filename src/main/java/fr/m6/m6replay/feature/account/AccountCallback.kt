/*
 * Wraps the two results an account flow can return, a URI string or a navigation request, in one
 * sealed Parcelable type so either can be written to and read back from a Parcel. Each subclass
 * writes its single field, and its CREATOR reads that field back. A null read fails through the
 * non-null assertion.
 */
package fr.m6.m6replay.feature.account

import android.os.Parcel
import android.os.Parcelable

sealed class AccountCallback : Parcelable {
	data class Uri(val uri: String) : AccountCallback() {
		companion object {
			@JvmField
			val CREATOR = object : Parcelable.Creator<Uri> {
				override fun createFromParcel(parcel: Parcel) = Uri(parcel.readString()!!)
				override fun newArray(size: Int) = arrayOfNulls<Uri>(size)
			}
		}

		override fun describeContents() = 0

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeString(uri)
		}
	}

	data class NavigationRequest(val navigationRequest: com.obnomex.component.navigation.presentation.NavigationRequest) : AccountCallback() {
		companion object {
			@JvmField
			val CREATOR = object : Parcelable.Creator<NavigationRequest> {
				override fun createFromParcel(parcel: Parcel): NavigationRequest = NavigationRequest(parcel.readParcelable<com.obnomex.component.navigation.presentation.NavigationRequest>(NavigationRequest::class.java.classLoader)!!)
				override fun newArray(size: Int) = arrayOfNulls<NavigationRequest>(size)
			}
		}

		override fun describeContents() = 0

		override fun writeToParcel(out: Parcel, flags: Int) {
			out.writeParcelable(navigationRequest, flags)
		}
	}
}
