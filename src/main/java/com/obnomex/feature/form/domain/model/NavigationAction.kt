/*
 * Button actions that leave the current step: open a URL, go to a FormDestination, go to a layout
 * Target, or quit. Every subtype is Parcelable and exposes its CREATOR as a static field. The
 * three class-based actions each write exactly one value and read it back with a non-null
 * assertion, while Quit writes a fixed int like the other singleton actions.
 */
package com.obnomex.feature.form.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.component.layout.model.Target

sealed class NavigationAction : Parcelable, FormButtonAction {

    class OpenUrl(
        val url: String
    ) : NavigationAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OpenUrl> {
                override fun createFromParcel(parcel: Parcel): OpenUrl {
                    // The !! throws NullPointerException if the parcel holds a null string here,
                    // which writeToParcel cannot write for the non-null url.
                    return OpenUrl(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<OpenUrl?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class NavigateToScreen(
        val destinationScreen: FormDestination
    ) : NavigationAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records the concrete destination class, so any FormDestination
            // subtype, such as LoginFormDestination.SocialLogin, can be restored.
            dest.writeParcelable(destinationScreen, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NavigateToScreen> {
                override fun createFromParcel(parcel: Parcel): NavigateToScreen {
                    // The class loader lets readParcelable find CREATOR on the concrete
                    // destination class, and a null entry fails the !! here.
                    return NavigateToScreen(parcel.readParcelable(NavigateToScreen::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<NavigateToScreen?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class NavigateToTarget(
        val target: Target
    ) : NavigationAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(target, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NavigateToTarget> {
                override fun createFromParcel(parcel: Parcel): NavigateToTarget {
                    return NavigateToTarget(parcel.readParcelable(NavigateToTarget::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<NavigateToTarget?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    object Quit : NavigationAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Quit> {
            override fun createFromParcel(parcel: Parcel): Quit {
                // This consumes the int written by writeToParcel and returns the singleton rather
                // than a new instance.
                parcel.readInt()
                return Quit
            }

            override fun newArray(size: Int): Array<Quit?> {
                return arrayOfNulls(size)
            }
        }
    }
}
