/*
 * Navigation direction from the register fragment to the link-account fragment, carrying offer
 * fields, a registration token, a from-login flag and a social provider. actionId names the
 * navigation action. The arguments getter builds a new Bundle on each read. It stores each object
 * argument as Parcelable or Serializable depending on the interface its class implements.
 */
package app.register.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.obnomex.feature.form.domain.model.ArgsFields
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider
import fr.evradex.app.R
import java.io.Serializable

data class ActionRegisterFragmentToLinkAccountFragment(
        private val argOfferFields: ArgsFields,
        private val argRegToken: String,
        private val argFromLogin: Boolean,
        private val argSocialProvider: SocialProvider) : NavDirections {

    override val actionId: Int = R.id.action_registerFragment_to_linkAccountFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The test is on the declared class, so it gives the same answer on every read.
            // Parcelable is tried first, so a class implementing both is stored as Parcelable.
            // Enums are Serializable and take the second branch.
            if (Parcelable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                result.putParcelable("argOfferFields", argOfferFields as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                result.putSerializable("argOfferFields", argOfferFields as Serializable)
            } else {
                // A class with neither interface makes every read of arguments throw, not the
                // constructor.
                throw UnsupportedOperationException(ArgsFields::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("argRegToken", argRegToken)
            result.putBoolean("argFromLogin", argFromLogin)
            // SocialProvider follows the same Parcelable-then-Serializable rule under the key
            // argSocialProvider.
            if (Parcelable::class.java.isAssignableFrom(SocialProvider::class.java)) {
                result.putParcelable("argSocialProvider", argSocialProvider as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SocialProvider::class.java)) {
                result.putSerializable("argSocialProvider", argSocialProvider as Serializable)
            } else {
                throw UnsupportedOperationException(SocialProvider::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
