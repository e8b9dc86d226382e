/*
 * Describes one navigation step from the account screen to the premium subscription screen:
 * actionId names the action and arguments packs six constructor values plus a fixed origin into a
 * Bundle. Object values are stored as Parcelable or Serializable according to their declared
 * class. origin, initialRequestedOffers and initialScreen throw UnsupportedOperationException when
 * neither applies, while callback and legacyOrigin are then left out. equals, hashCode and
 * toString all cover the same seven values, so two instances built from equal arguments compare
 * equal.
 */
package app.navigation6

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
 * Navigation action from the account screen to the premium subscription screen, with its arguments.
 */
public class ActionAccountFragmentToPremiumSubscriptionFragment(
    public val initialRequestedOffers: InitialRequestedOffers,
    public val initialScreen: PremiumSubscriptionInitialScreen,
    public val programId: Long,
    public val mediaId: String?,
    public val callback: SubscriptionFlowCallback?,
    public val legacyOrigin: Origin
) : NavDirections {
    /**
     * Not a constructor parameter: every instance carries ON_BOARDING, which still goes into the
     * bundle, equals and hashCode.
     */
    public val origin: PremiumSubscriptionOrigin = PremiumSubscriptionOrigin.ON_BOARDING

    /**
     * A getter, so each read builds a new Bundle from the current values.
     */
    public override val arguments: Bundle
        get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
            result.putParcelable("argOrigin", this.origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
            result.putSerializable("argOrigin", this.origin as Serializable)
        } else {
            throw UnsupportedOperationException(PremiumSubscriptionOrigin::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(InitialRequestedOffers::class.java)) {
            result.putParcelable("argInitialRequestedOffers", this.initialRequestedOffers as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InitialRequestedOffers::class.java)) {
            result.putSerializable("argInitialRequestedOffers", this.initialRequestedOffers as Serializable)
        } else {
            throw UnsupportedOperationException(InitialRequestedOffers::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putLong("argProgramId", this.programId)
        // putString stores the key even when mediaId is null, so the destination sees a present
        // key with a null value.
        result.putString("argMediaId", this.mediaId)
        // The same holds for a null callback; the key is skipped only when
        // SubscriptionFlowCallback is neither Parcelable nor Serializable.
        if (Parcelable::class.java.isAssignableFrom(SubscriptionFlowCallback::class.java)) {
            result.putParcelable("argCallback", this.callback as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SubscriptionFlowCallback::class.java)) {
            result.putSerializable("argCallback", this.callback as Serializable?)
        }
        // legacyOrigin is non-null, yet an Origin type that is neither Parcelable nor Serializable
        // leaves argLegacyOrigin out without an exception, unlike the required values around it.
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
            throw UnsupportedOperationException(PremiumSubscriptionInitialScreen::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public override fun toString(): String {
        return "ActionAccountFragmentToPremiumSubscriptionFragment(argOrigin=" + origin +
                ", argInitialRequestedOffers=" + initialRequestedOffers + ", argInitialScreen=" +
                initialScreen + ", argProgramId=" + programId + ", argMediaId=" + mediaId +
                ", argCallback=" + callback + ", argLegacyOrigin=" + legacyOrigin + ")"
    }

    /**
     * Navigation action id.
     */
    public override val actionId: Int
        get() {
        // Resource id of this action in the navigation graph, generated into R.
        return R.id.action_accountFragment_to_premiumSubscriptionFragment
    }

    /**
     * Folds the seven values in the same order as equals, multiplying the running value by 31
     * before each addition. A null mediaId or callback counts as 0, and programId uses
     * Long.hashCode, which for 5L is 5. With origin hash o and initialRequestedOffers hash r, the
     * value after the second step is 31*o + r.
     */
    public override fun hashCode(): Int {
        var result = origin.hashCode()
        result = 31 * result + (initialRequestedOffers.hashCode())
        result = 31 * result + (initialScreen.hashCode())
        result = 31 * result + (programId.hashCode())
        result = 31 * result + (mediaId?.hashCode() ?: 0)
        result = 31 * result + (callback?.hashCode() ?: 0)
        result = 31 * result + (legacyOrigin.hashCode())
        return result
    }

    /**
     * Identity short-cut first, then a type check, then the seven fields; a mismatch on any one
     * returns false.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionAccountFragmentToPremiumSubscriptionFragment) return false
        if (this.origin != other.origin) return false
        if (this.initialRequestedOffers != other.initialRequestedOffers) return false
        if (this.initialScreen != other.initialScreen) return false
        if (this.programId != other.programId) return false
        if (this.mediaId != other.mediaId) return false
        if (this.callback != other.callback) return false
        if (this.legacyOrigin != other.legacyOrigin) return false
        return true
    }
}
