/*
 * Rebuilds the edit-profile screen's arguments from a Bundle, where the profile is optional and
 * null means no profile was given.
 */
package app.profile.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import fr.m6.m6replay.feature.profiles.data.model.Profile
import java.io.Serializable

data class EditProfileFragmentArgs(
    val profile: Profile? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditProfileFragmentArgs {
            // The bundle gets this class's loader so it can unmarshal the app's Profile class when
            // the value is read.
            bundle.classLoader = EditProfileFragmentArgs::class.java.classLoader
            val profile: Profile?
            if (bundle.containsKey("profile")) {
                if (Parcelable::class.java.isAssignableFrom(Profile::class.java) ||
                    Serializable::class.java.isAssignableFrom(Profile::class.java)
                ) {
                    // A key stored with a null value also ends up as a null profile.
                    profile = bundle.get("profile") as Profile?
                } else {
                    throw UnsupportedOperationException(Profile::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                profile = null
            }
            return EditProfileFragmentArgs(profile)
        }
    }
}
