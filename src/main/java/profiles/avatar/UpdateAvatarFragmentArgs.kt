/*
 * Reads the avatar update screen's navigation arguments from a Bundle into a typed data class.
 * fromBundle requires both keys to be present. profileType must also be non-null, while
 * currentAvatar may hold null. Each type is checked for Parcelable or Serializable before its
 * value is cast. Any failed check throws, so no partial arguments are ever returned.
 */
package profiles.avatar

import android.os.Bundle
import android.os.Parcelable
import fr.m6.m6replay.feature.profiles.data.model.Profile
import java.io.Serializable
import androidx.navigation.NavArgs

data class UpdateAvatarFragmentArgs(val profileType: Profile.Type, val currentAvatar: Profile.Avatar?) : NavArgs {

    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UpdateAvatarFragmentArgs {
            // Set before any get so the Bundle unpacks Parcelable or Serializable values with this
            // class's loader.
            bundle.classLoader = UpdateAvatarFragmentArgs::class.java.classLoader

            val that: Profile.Type
            // An absent key and a stored null fail differently: absence throws the "missing"
            // error, a null value the "non-null" error.
            if (bundle.containsKey("profileType")) {
                if (Parcelable::class.java.isAssignableFrom(Profile.Type::class.java) || Serializable::class.java.isAssignableFrom(Profile.Type::class.java)) {
                    that = bundle.get("profileType") as Profile.Type?
                            ?: throw IllegalArgumentException("Argument \"profileType\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(Profile.Type::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"profileType\" is missing and does not have an android:defaultValue")
            }

            val currentAvatar: Profile.Avatar?
            if (bundle.containsKey("currentAvatar")) {
                if (Parcelable::class.java.isAssignableFrom(Profile.Avatar::class.java) || Serializable::class.java.isAssignableFrom(
                                Profile.Avatar::class.java
                        )
                ) {
                    // Unlike profileType, a stored null is accepted, so a present key holding null
                    // yields currentAvatar = null.
                    currentAvatar = bundle.get("currentAvatar") as Profile.Avatar?
                } else {
                    throw UnsupportedOperationException(Profile.Avatar::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"currentAvatar\" is missing and does not have an android:defaultValue")
            }

            return UpdateAvatarFragmentArgs(that, currentAvatar)
        }
    }
}
