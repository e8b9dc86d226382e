/*
 * Wraps the single required Profile argument for the delete-profile dialog, read from a navigation
 * argument Bundle under the "profile" key. fromBundle is the only way in from a Bundle: it checks
 * that the key exists and holds a non-null value, and throws IllegalArgumentException otherwise.
 * Equality, hashing and toString all depend on the profile alone.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.delete

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import fr.m6.m6replay.feature.profiles.data.model.Profile
import java.io.Serializable

class DeleteProfileDialogFragmentArgs(
    public val profile: Profile
) : NavArgs {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DeleteProfileDialogFragmentArgs) return false
      if (this.profile != other.profile) return false
      return true
    }

    override fun hashCode(): Int {
      var result = profile.hashCode()
      return result
    }

    override fun toString(): String {
      return "DeleteProfileDialogFragmentArgs(profile=$profile)"
    }

    public companion object {
      @JvmStatic
      public fun fromBundle(bundle: Bundle): DeleteProfileDialogFragmentArgs {
        // The class loader is set before reading so the Bundle can rebuild Profile from this app's
        // classes when it unparcels.
        bundle.setClassLoader(DeleteProfileDialogFragmentArgs::class.java.classLoader)
        val __profile : Profile?
        if (bundle.containsKey("profile")) {
          // Profile must be Parcelable or Serializable to come out of a Bundle; otherwise an
          // UnsupportedOperationException is thrown even though the key exists.
          if (Parcelable::class.java.isAssignableFrom(Profile::class.java) ||
              Serializable::class.java.isAssignableFrom(Profile::class.java)) {
            __profile = bundle.get("profile") as Profile?
          } else {
            throw UnsupportedOperationException(Profile::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
          }
          // A key present with a null value is rejected just like a missing key, because profile
          // is non-null.
          if (__profile == null) {
            throw IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw IllegalArgumentException("Required argument \"profile\" is missing and does not have an android:defaultValue")
        }
        return DeleteProfileDialogFragmentArgs(__profile)
      }
    }
}
