/*
 * Holds an optional Profile argument for the edit-profile screen, parsed from a Bundle by
 * fromBundle. A missing "profile" key and a stored null both yield a null profile instead of an
 * exception, so callers must handle the case where no profile was passed.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.edit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import fr.m6.m6replay.feature.profiles.data.model.Profile
import java.io.Serializable

class EditProfileFragmentArgs(
    public val profile: Profile? = null
) : NavArgs {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is EditProfileFragmentArgs) return false
      if (this.profile != other.profile) return false
      return true
    }

    override fun hashCode(): Int {
      // A null profile hashes to 0, which agrees with equals treating two null profiles as equal.
      var result = profile?.hashCode() ?: 0
      return result
    }

    override fun toString(): String {
      return "EditProfileFragmentArgs(profile=$profile)"
    }

    public companion object {
      @JvmStatic
      public fun fromBundle(bundle: Bundle): EditProfileFragmentArgs {
        bundle.setClassLoader(EditProfileFragmentArgs::class.java.classLoader)
        val __profile : Profile?
        if (bundle.containsKey("profile")) {
          if (Parcelable::class.java.isAssignableFrom(Profile::class.java) ||
              Serializable::class.java.isAssignableFrom(Profile::class.java)) {
            __profile = bundle.get("profile") as Profile?
          } else {
            throw UnsupportedOperationException(Profile::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
          }
        } else {
          // An absent key gives null, the same value as the constructor default.
          __profile = null
        }
        return EditProfileFragmentArgs(__profile)
      }
    }
}
