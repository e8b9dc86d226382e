/*
 * Describes a navigation action to the premium subscription screen and packs its arguments into a
 * Bundle under keys prefixed with "arg". The origin is not a constructor argument: it always reads
 * SETTINGS, yet it is written to the bundle, shown in toString and mixed into the hash. For each
 * argument, the arguments getter checks at runtime whether the declared type is Parcelable or
 * Serializable and stores it that way.
 */
package subscriptions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.m6.m6replay.feature.premium.domain.offer.model.InitialRequestedOffers
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.model.SubscriptionFlowCallback
import fr.m6.m6replay.feature.premium.presentation.subscription.parent.PremiumSubscriptionInitialScreen
import fr.m6.m6replay.util.Origin
import fr.evradex.app.R
import java.io.Serializable

data class ActionSubscriptionsFragmentToPremiumSubscriptionFragment(
    val initialRequestedOffers: InitialRequestedOffers,
    val initialScreen: PremiumSubscriptionInitialScreen,
    val programId: Long,
    val mediaId: String?,
    val callback: SubscriptionFlowCallback?,
    val legacyOrigin: Origin
) : NavDirections {
    /**
     * Navigation uses this id to find the destination in the graph, sending the arguments bundle
     * with it.
     */
    override val actionId: Int = R.id.action_subscriptionsFragment_to_premiumSubscriptionFragment

    override fun toString(): String {
        return "ActionSubscriptionsFragmentToPremiumSubscriptionFragment(argOrigin=$origin, argInitialRequestedOffers=$initialRequestedOffers, " +
                "argInitialScreen=$initialScreen, " + "argProgramId=$programId, argMediaId=$mediaId, argCallback=$callback, " +
                "argLegacyOrigin=$legacyOrigin)"
    }

    // The origin takes part in the hash like the other arguments
    override fun hashCode(): Int {
        // Folds each field with a multiplier of 31, starting from origin's hash: if origin hashed
        // to 1 and the offers to 2, the running value after the next step is 31*1+2=33; a null
        // mediaId or callback adds 0 at its step.
        var result = origin.hashCode()
        result = 31 * result + initialRequestedOffers.hashCode()
        result = 31 * result + initialScreen.hashCode()
        result = 31 * result + programId.hashCode()
        result = 31 * result + (mediaId?.hashCode() ?: 0)
        result = 31 * result + (callback?.hashCode() ?: 0)
        result = 31 * result + legacyOrigin.hashCode()
        return result
    }

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Origin, offers and initial screen throw UnsupportedOperationException when their
            // type is neither Parcelable nor Serializable, so building the bundle fails at once.
            if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                result.putParcelable("argOrigin", origin as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                result.putSerializable("argOrigin", origin as Serializable)
            } else {
                throw UnsupportedOperationException(
                    PremiumSubscriptionOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            if (Parcelable::class.java.isAssignableFrom(InitialRequestedOffers::class.java)) {
                result.putParcelable("argInitialRequestedOffers", this.initialRequestedOffers as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(InitialRequestedOffers::class.java)) {
                result.putSerializable("argInitialRequestedOffers", this.initialRequestedOffers as Serializable)
            } else {
                throw UnsupportedOperationException(
                    InitialRequestedOffers::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            result.putLong("argProgramId", this.programId)
            // A null media id is stored as a null string under its key rather than left out.
            result.putString("argMediaId", this.mediaId)
            // Callback and legacy origin have no else branch: if their type is neither Parcelable
            // nor Serializable, the key is simply left out. The nullable casts let a null callback
            // be stored as null.
            if (Parcelable::class.java.isAssignableFrom(SubscriptionFlowCallback::class.java)) {
                result.putParcelable("argCallback", this.callback as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(SubscriptionFlowCallback::class.java)) {
                result.putSerializable("argCallback", this.callback as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(Origin::class.java)) {
                result.putParcelable("argLegacyOrigin", this.legacyOrigin as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Origin::class.java)) {
                result.putSerializable("argLegacyOrigin", this.legacyOrigin as Serializable)
            }
            if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionInitialScreen::class.java)) {
                result.putParcelable("argInitialScreen", this.initialScreen as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PremiumSubscriptionInitialScreen::class.java)) {
                result.putSerializable("argInitialScreen", this.initialScreen as Serializable)
            } else {
                throw UnsupportedOperationException(
                    PremiumSubscriptionInitialScreen::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

    /**
     * Computed on each read and fixed to SETTINGS; as a body property it stays outside the data
     * class's generated equals and copy, which agrees with the hash because the value never
     * varies.
     */
    val origin: PremiumSubscriptionOrigin
        get() = PremiumSubscriptionOrigin.SETTINGS
}
