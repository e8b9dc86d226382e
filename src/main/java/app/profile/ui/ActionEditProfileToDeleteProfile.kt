/*
 * Describes the navigation from the edit-profile screen to the delete-profile screen, with the
 * Profile as its only argument. Each read of arguments builds a new Bundle that holds the profile
 * under the key "profile".
 */
package app.profile.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.evradex.app.R
import java.io.Serializable

data class ActionEditProfileToDeleteProfile(
    val profile: Profile
) : NavDirections {
    override val actionId: Int = R.id.action_editProfileFragment_to_deleteProfileFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is on the declared class, not the instance, so every call takes the same
            // branch; if Profile implements neither interface, reading arguments throws.
            if (Parcelable::class.java.isAssignableFrom(Profile::class.java)) {
                result.putParcelable("profile", this.profile as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Profile::class.java)) {
                result.putSerializable("profile", this.profile as Serializable)
            } else {
                throw UnsupportedOperationException(Profile::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String =
        "ActionEditProfileFragmentToDeleteProfileFragment(profile=$profile)"
}
