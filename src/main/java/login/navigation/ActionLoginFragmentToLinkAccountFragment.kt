/*
 * Describes the navigation step from the login screen to the account-linking screen. It carries
 * the offer fields, a registration token, a from-login flag and the social provider. The arguments
 * getter builds a new Bundle on every read. It picks parcelable or serializable storage by
 * checking the declared argument types at runtime, so the receiving screen must read the same key
 * names.
 */
package login.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.obnomex.feature.form.domain.model.ArgsFields
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider
import fr.evradex.app.R
import java.io.Serializable

data class ActionLoginFragmentToLinkAccountFragment(
    val argOfferFields: ArgsFields,
    val argRegToken: String,
    val argFromLogin: Boolean,
    val argSocialProvider: SocialProvider
) : NavDirections {
    override val actionId: Int = R.id.action_loginFragment_to_linkAccountFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is on the declared class ArgsFields, not on the value. If ArgsFields
            // implements neither interface, every read of arguments throws before anything useful
            // is returned.
            if (Parcelable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                result.putParcelable("argOfferFields", this.argOfferFields as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                result.putSerializable("argOfferFields", this.argOfferFields as Serializable)
            } else {
                throw UnsupportedOperationException(ArgsFields::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("argRegToken", this.argRegToken)
            result.putBoolean("argFromLogin", this.argFromLogin)
            // The provider follows the same rule. If it throws here, the token and flag already
            // written are lost with the discarded bundle.
            if (Parcelable::class.java.isAssignableFrom(SocialProvider::class.java)) {
                result.putParcelable("argSocialProvider", this.argSocialProvider as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SocialProvider::class.java)) {
                result.putSerializable("argSocialProvider", this.argSocialProvider as
                        Serializable)
            } else {
                throw UnsupportedOperationException(SocialProvider::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
