/*
 * Describes the navigation step from login to registration, passing the offer fields and an
 * optional email to prefill. The arguments getter stores argOfferFields as parcelable or
 * serializable, depending on which interface ArgsFields implements, and throws if it implements
 * neither.
 */
package login.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.obnomex.feature.form.domain.model.ArgsFields
import fr.evradex.app.R
import java.io.Serializable

data class ActionLoginFragmentToRegisterFragment(
    val argOfferFields: ArgsFields,
    val argInitialEmail: String?
) : NavDirections {
    override val actionId: Int = R.id.action_loginFragment_to_registerFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                result.putParcelable("argOfferFields", this.argOfferFields as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                result.putSerializable("argOfferFields", this.argOfferFields as Serializable)
            } else {
                throw UnsupportedOperationException(ArgsFields::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A null email is still written, so the receiver finds the key present with a null
            // value rather than missing.
            result.putString("argInitialEmail", this.argInitialEmail)
            return result
        }
}
