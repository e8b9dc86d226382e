/*
 * Describes navigation from the edit-profile screen to the avatar-update screen. The nested action
 * carries a required profile Type and an optional current Avatar. Its arguments getter packs them
 * into a new Bundle under "profileType" and "currentAvatar", choosing putParcelable or
 * putSerializable by which interface each class implements. The NavController uses actionId to
 * choose the destination. The outer class has a private constructor, so only the nested action
 * class is instantiated.
 */
package fr.m6.m6replay.feature.settings.profiles.presentation.edit

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.m6.m6replay.feature.profiles.data.model.Profile.Avatar
import fr.m6.m6replay.feature.profiles.data.model.Profile.Type
import fr.evradex.app.R
import java.io.Serializable

class EditProfileFragmentDirections private constructor() {
  class ActionEditProfileFragmentToUpdateAvatarFragment(
      public val profileType: Type,
      public val currentAvatar: Avatar?
  ) : NavDirections {
      /**
       * The argument keys written below must match the names the destination reads.
       */
      public override val actionId: Int = R.id.action_editProfileFragment_to_updateAvatarFragment

      public override val arguments: Bundle
          get() {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Type::class.java)) {
          result.putParcelable("profileType", this.profileType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Type::class.java)) {
          result.putSerializable("profileType", this.profileType as Serializable)
        } else {
          throw UnsupportedOperationException(Type::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(Avatar::class.java)) {
          // A null currentAvatar is still written under its key, so both keys are always present
          // in the returned Bundle.
          result.putParcelable("currentAvatar", this.currentAvatar as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Avatar::class.java)) {
          result.putSerializable("currentAvatar", this.currentAvatar as Serializable?)
        } else {
          throw UnsupportedOperationException(Avatar::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison is used instead of an is check, so a subclass instance is never
        // equal to this one.
        if (other == null || this::class != other::class) return false

        other as ActionEditProfileFragmentToUpdateAvatarFragment

        if (profileType != other.profileType) return false
        if (currentAvatar != other.currentAvatar) return false

        return true
      }

      override fun hashCode(): Int {
        var result = profileType.hashCode()
        // Uses the usual 31-multiplier combination; with a null avatar the result is 31 ×
        // profileType.hashCode().
        result = 31 * result + (currentAvatar?.hashCode() ?: 0)
        return result
      }

      override fun toString(): String {
        return "ActionEditProfileFragmentToUpdateAvatarFragment(profileType=$profileType, currentAvatar=$currentAvatar)"
      }
  }
}
