/*
 * Turns the navigation Bundle for the avatar screen into a typed profile type and current avatar,
 * checking that both keys are present. fromBundle reads each key in turn and throws as soon as a
 * key is missing, a required value is null or a type cannot be stored in a Bundle.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.updateavatar

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import fr.m6.m6replay.feature.profiles.data.model.Profile
import java.io.Serializable

data class UpdateAvatarFragmentArgs(
    val profileType: Profile.Type,
    val currentAvatar: Profile.Avatar?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UpdateAvatarFragmentArgs {
            // Setting the class loader lets the Bundle rebuild the app's Parcelable classes when
            // its values are read.
            bundle.classLoader = UpdateAvatarFragmentArgs::class.java.classLoader
            val __profileType : Profile.Type?
            if (bundle.containsKey("profileType")) {
                // Enums implement Serializable, so an enum Profile.Type passes this check.
                if (Parcelable::class.java.isAssignableFrom(Profile.Type::class.java) ||
                        Serializable::class.java.isAssignableFrom(Profile.Type::class.java)) {
                    __profileType = bundle.get("profileType") as Profile.Type?
                    if (__profileType == null) {
                        throw IllegalArgumentException("Argument \"profileType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Profile.Type::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"profileType\" is missing and does not have an android:defaultValue")
            }
            val __currentAvatar : Profile.Avatar?
            if (bundle.containsKey("currentAvatar")) {
                if (Parcelable::class.java.isAssignableFrom(Profile.Avatar::class.java) ||
                        Serializable::class.java.isAssignableFrom(Profile.Avatar::class.java)) {
                    __currentAvatar = bundle.get("currentAvatar") as Profile.Avatar?
                } else {
                    throw UnsupportedOperationException(Profile.Avatar::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"currentAvatar\" is missing and does not have an android:defaultValue")
            }
            return UpdateAvatarFragmentArgs(__profileType, __currentAvatar)
        }
    }
}
