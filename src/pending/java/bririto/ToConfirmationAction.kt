/*
 * Packs the confirmation parameters into a Bundle under the key params and names the navigation
 * action that leads to the confirmation screen. Equality and hashing depend on params alone.
 */
package bririto

import android.os.Bundle
import android.os.Parcelable
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorParams
import fr.evradex.app.R
import androidx.navigation.NavDirections
import java.io.Serializable

/**
 * Navigation action to the confirmation screen. getArguments() supplies the arguments and getActionId() the action id.
 */
class ToConfirmationAction constructor(
    @JvmField
    val params: PrileLorParams,
) : NavDirections {

    @Suppress("DEPRECATION")
    override val arguments: Bundle
        get() {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable; a type implementing neither makes reading the arguments throw.
        if (Parcelable::class.java.isAssignableFrom(PrileLorParams::class.java)) {
            result.putParcelable("params", this.params as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PrileLorParams::class
                .java)) {
            result.putSerializable("params", this.params as Serializable)
        } else {
            throw UnsupportedOperationException(PrileLorParams::class.java
                .name + " must implement Parcelable or Serializable or must be an Enum.",)
        }
        return result
    }

    override val actionId: Int

        get() {
        // Resource id of the navigation action; it does not depend on params.
        return R.id.action_legacyBririToFragment_to_legacyPrileLorFragment
    }

    override fun toString(): String {
        return "ActionLegacyBririToFragmentToLegacyPrileLorFragment(params=" +
                "$params)"
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ToConfirmationAction) {
            return false
        }
        // Two actions are equal exactly when their params are equal, which matches hashCode below.
        return this.params == other.params
    }

    override fun hashCode(): Int {
        var result = this.params.hashCode()
        return result
    }
}
