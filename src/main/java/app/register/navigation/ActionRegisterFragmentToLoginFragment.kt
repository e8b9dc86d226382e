/*
 * Navigation direction from the register fragment to the login fragment, carrying the offer fields
 * and a subscription-confirmed flag. The arguments getter returns a new Bundle on each read, keyed
 * by the argument names.
 */
package app.register.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.obnomex.feature.form.domain.model.ArgsFields
import fr.evradex.app.R
import java.io.Serializable

/**
 * RegisterFragment to LoginFragment navigation
 */
data class ActionRegisterFragmentToLoginFragment(
        private val argOfferFields: ArgsFields,
        private val argHasSubscriptionConfirmed: Boolean
) : NavDirections {

    override val actionId: Int = R.id.action_registerFragment_to_loginFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable wins when ArgsFields implements both interfaces. A class with neither
            // throws UnsupportedOperationException on each read of arguments.
            if (Parcelable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                result.putParcelable("argOfferFields", argOfferFields as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                result.putSerializable("argOfferFields", argOfferFields as Serializable)
            } else {
                throw UnsupportedOperationException(ArgsFields::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putBoolean("argHasSubscriptionConfirmed", argHasSubscriptionConfirmed)
            return result
        }
}
