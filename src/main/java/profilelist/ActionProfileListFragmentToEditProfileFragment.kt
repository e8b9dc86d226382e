/*
 * Navigation directions to the edit-profile screen with an optional Profile. Each read of
 * arguments builds a new Bundle, storing the profile under the key "profile" by the interface
 * Profile's class implements.
 */
package profilelist

import android.os.Bundle
import android.os.Parcelable
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.evradex.app.R
import androidx.navigation.NavDirections as Directions
import java.io.Serializable

data class ActionProfileListFragmentToEditProfileFragment(
    val profile: Profile? = null
) : Directions {
    override val actionId = R.id.action_profileListFragment_to_editProfileFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is checked first, so a type implementing both is stored as Parcelable. If
            // Profile implements neither, the bundle stays empty.
            when {
                Parcelable::class.java.isAssignableFrom(Profile::class.java) -> {
                    result.putParcelable("profile", this.profile as Parcelable?)
                }
                Serializable::class.java.isAssignableFrom(Profile::class.java) -> {
                    result.putSerializable("profile", this.profile as Serializable?)
                }
            }
            return result
        }
}
