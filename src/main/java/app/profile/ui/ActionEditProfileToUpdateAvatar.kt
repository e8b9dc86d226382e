/*
 * Describes the navigation from the edit-profile screen to the avatar picker, with a profile type
 * and an optional current avatar as arguments. Each read of arguments builds a new Bundle, putting
 * each value as Parcelable or Serializable depending on which interface its declared class
 * implements, and throws if the class implements neither.
 */
package app.profile.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.evradex.app.R
import java.io.Serializable

data class ActionEditProfileToUpdateAvatar(
    val profileType: Profile.Type,
    val currentAvatar: Profile.Avatar?
) : NavDirections {
    override val actionId: Int = R.id.action_editProfileFragment_to_updateAvatarFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Profile.Type and Profile.Avatar are checked separately, so each value is stored by
            // its own class's interface.
            if (Parcelable::class.java.isAssignableFrom(Profile.Type::class.java)) {
                result.putParcelable("profileType", this.profileType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Profile.Type::class.java)) {
                result.putSerializable("profileType", this.profileType as Serializable)
            } else {
                throw UnsupportedOperationException(Profile.Type::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(Profile.Avatar::class.java)) {
                // A null currentAvatar passes the nullable cast and is stored as null under the
                // key, so the receiving side must accept a missing avatar.
                result.putParcelable("currentAvatar", this.currentAvatar as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Profile.Avatar::class.java)) {
                result.putSerializable("currentAvatar", this.currentAvatar as Serializable?)
            } else {
                throw UnsupportedOperationException(Profile.Avatar::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String =
        "ActionEditProfileFragmentToUpdateAvatarFragment(profileType=$profileType, currentAvatar=$currentAvatar)"
}
