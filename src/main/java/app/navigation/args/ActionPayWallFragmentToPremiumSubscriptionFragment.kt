/*
 * Navigation action from the pay wall to the premium subscription flow. Its Bundle carries a fixed
 * origin of ON_BOARDING plus the constructor's offers, initial screen, program id, optional media
 * id, optional callback and legacy origin. Origin, offers and initial screen must each be
 * Parcelable or Serializable, or reading arguments throws UnsupportedOperationException; the
 * callback and legacy origin are skipped silently when neither applies. Equality and hashing cover
 * all seven values, the fixed origin included.
 */
package app.navigation.args

import android.os.Bundle
import android.os.Parcelable
import fr.m6.m6replay.feature.premium.domain.offer.model.InitialRequestedOffers
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.model.SubscriptionFlowCallback
import fr.m6.m6replay.feature.premium.presentation.subscription.parent.PremiumSubscriptionInitialScreen
import fr.m6.m6replay.util.Origin
import fr.evradex.app.R
import java.io.Serializable
import androidx.navigation.NavDirections

/**
 * The constructor takes every argument except the origin; argMediaId and argCallback may be null,
 * the rest may not.
 */
class ActionPayWallFragmentToPremiumSubscriptionFragment(
    val argInitialRequestedOffers: InitialRequestedOffers,
    val argInitialScreen: PremiumSubscriptionInitialScreen,
    val argProgramId: Long,
    val argMediaId: String?,
    val argCallback: SubscriptionFlowCallback?,
    val argLegacyOrigin: Origin
) : NavDirections {

    val layoutId: Int = R.id.action_payWallFragment_to_premiumSubscriptionFragment

    /**
     * Always ON_BOARDING for this action, never a parameter; it is written first into the Bundle
     * and leads equals and hashCode.
     */
    val argOrigin: PremiumSubscriptionOrigin = PremiumSubscriptionOrigin.ON_BOARDING

    override val arguments: Bundle
        get() {
        // The three throwing checks run in the order origin, offers, screen, so the first type
        // matching neither interface names itself in the exception; the partly filled Bundle is
        // never returned.
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
            result.putParcelable("argOrigin", this.argOrigin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
            result.putSerializable("argOrigin", this.argOrigin as Serializable)
        } else {
            throw UnsupportedOperationException("${PremiumSubscriptionOrigin::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(InitialRequestedOffers::class.java)) {
            result.putParcelable("argInitialRequestedOffers", this.argInitialRequestedOffers as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InitialRequestedOffers::class.java)) {
            result.putSerializable("argInitialRequestedOffers", this.argInitialRequestedOffers as Serializable)
        } else {
            throw UnsupportedOperationException("${InitialRequestedOffers::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionInitialScreen::class.java)) {
            result.putParcelable("argInitialScreen", this.argInitialScreen as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PremiumSubscriptionInitialScreen::class.java)) {
            result.putSerializable("argInitialScreen", this.argInitialScreen as Serializable)
        } else {
            throw UnsupportedOperationException("${PremiumSubscriptionInitialScreen::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        // The program id goes in as a long; a null media id is stored as a null string entry
        // rather than omitted.
        result.putLong("argProgramId", this.argProgramId)
        result.putString("argMediaId", this.argMediaId)
        if (Parcelable::class.java.isAssignableFrom(SubscriptionFlowCallback::class.java)) {
            result.putParcelable("argCallback", this.argCallback as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SubscriptionFlowCallback::class.java)) {
            result.putSerializable("argCallback", this.argCallback as Serializable?)
        }
        // If Origin matches neither interface, the legacy origin is left out of the Bundle without
        // error, like the callback.
        if (Parcelable::class.java.isAssignableFrom(Origin::class.java)) {
            result.putParcelable("argLegacyOrigin", this.argLegacyOrigin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Origin::class.java)) {
            result.putSerializable("argLegacyOrigin", this.argLegacyOrigin as Serializable?)
        }
        return result
    }

    override val actionId: Int

        get() = layoutId

    override fun toString(): String {
        return "ActionPayWallFragmentToPremiumSubscriptionFragment(argOrigin=${this.argOrigin}, argInitialRequestedOffers=${this.argInitialRequestedOffers}, argInitialScreen=${this.argInitialScreen}, argProgramId=${this.argProgramId}, argMediaId=${this.argMediaId}, argCallback=${this.argCallback}, argLegacyOrigin=${this.argLegacyOrigin})"
    }

    /**
     * The fixed origin is compared too, though it is the same for any two instances of this class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionPayWallFragmentToPremiumSubscriptionFragment) return false
        if (this.argOrigin != other.argOrigin) return false
        if (this.argInitialRequestedOffers != other.argInitialRequestedOffers) return false
        if (this.argInitialScreen != other.argInitialScreen) return false
        if (this.argProgramId != other.argProgramId) return false
        if (this.argMediaId != other.argMediaId) return false
        if (this.argCallback != other.argCallback) return false
        if (this.argLegacyOrigin != other.argLegacyOrigin) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds from the fixed origin's hash with the 31 multiplier; the program id uses
        // Long.hashCode, and a null media id or callback adds 0.
        var result = this.argOrigin.hashCode()
        result = 31 * result + this.argInitialRequestedOffers.hashCode()
        result = 31 * result + this.argInitialScreen.hashCode()
        result = 31 * result + this.argProgramId.hashCode()
        result = 31 * result + (this.argMediaId?.hashCode() ?: 0)
        result = 31 * result + (this.argCallback?.hashCode() ?: 0)
        result = 31 * result + this.argLegacyOrigin.hashCode()
        return result
    }
}
