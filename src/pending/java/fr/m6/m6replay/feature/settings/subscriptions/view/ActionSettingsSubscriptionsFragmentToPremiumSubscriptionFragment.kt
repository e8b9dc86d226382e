/*
 * Navigation action that carries the arguments for moving from the subscriptions settings screen
 * to the premium subscription screen. The constructor values are exposed as actionId plus a Bundle
 * that is built afresh on each read of arguments, with one key per field. equals, hashCode and
 * toString cover all seven fields, so two actions with equal arguments compare equal and hash
 * alike.
 */
package fr.m6.m6replay.feature.settings.subscriptions.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.m6.m6replay.feature.premium.domain.model.InitialRequestedOffers
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionOrigin
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.util.Origin
import fr.evradex.app.R
import java.io.Serializable

class ActionSettingsSubscriptionsFragmentToPremiumSubscriptionFragment(
        val argOrigin: PremiumSubscriptionOrigin,
        val argInitialRequestedOffers: InitialRequestedOffers,
        val argProgramId: Long,
        val argMediaId: String?,
        val argMedia: Media?,
        val argCallbackUrl: String?,
        val argLegacyOrigin: Origin
) : NavDirections {
    /**
     * Resource id of the navigation action that a NavController follows when given this object.
     */
    override val actionId: Int = R.id.action_settingsSubscriptionsFragment_to_premiumSubscriptionFragment

    /**
     * Computed getter: each access builds a new Bundle, so changes made to a returned Bundle do
     * not affect later reads.
     */
    override val arguments: Bundle
        get() {
        val result = Bundle()
        // Chooses the Bundle storage at runtime from the declared class; if the type is neither
        // Parcelable nor Serializable, every read of arguments throws instead of silently dropping
        // the required origin.
        if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
            result.putParcelable("argOrigin", this.argOrigin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
            result.putSerializable("argOrigin", this.argOrigin as Serializable)
        } else {
            throw UnsupportedOperationException(PremiumSubscriptionOrigin::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(InitialRequestedOffers::class.java)) {
            result.putParcelable("argInitialRequestedOffers", this.argInitialRequestedOffers)
        } else if (Serializable::class.java.isAssignableFrom(InitialRequestedOffers::class.java)) {
            result.putSerializable("argInitialRequestedOffers", this.argInitialRequestedOffers as Serializable)
        } else {
            throw UnsupportedOperationException(InitialRequestedOffers::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Primitive and String values go in directly; a null argMediaId or argCallbackUrl is
        // stored as a null entry under its key.
        result.putLong("argProgramId", this.argProgramId)
        result.putString("argMediaId", this.argMediaId)
        // Unlike the two required objects, media and legacy origin have no failure branch, so if
        // their type were neither Parcelable nor Serializable the key would simply be absent. The
        // nullable cast lets a null argMedia be stored.
        if (Parcelable::class.java.isAssignableFrom(Media::class.java)) {
            result.putParcelable("argMedia", this.argMedia as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Media::class.java)) {
            result.putSerializable("argMedia", this.argMedia as Serializable?)
        }
        result.putString("argCallbackUrl", this.argCallbackUrl)
        if (Parcelable::class.java.isAssignableFrom(Origin::class.java)) {
            result.putParcelable("argLegacyOrigin", this.argLegacyOrigin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Origin::class.java)) {
            result.putSerializable("argLegacyOrigin", this.argLegacyOrigin as Serializable)
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ActionSettingsSubscriptionsFragmentToPremiumSubscriptionFragment) {
            return false
        } else {
            val that = other
            // Field-by-field equality over the same seven values that hashCode combines, keeping
            // the two consistent.
            return this.argOrigin == that.argOrigin && this.argInitialRequestedOffers == that.argInitialRequestedOffers && this.argProgramId == that.argProgramId && this.argMediaId == that.argMediaId && this.argMedia == that.argMedia && this.argCallbackUrl == that.argCallbackUrl && this.argLegacyOrigin == that.argLegacyOrigin
        }
    }

    override fun hashCode(): Int {
        // Combines field hashes with the usual multiply-by-31 scheme, starting from the origin;
        // nullable fields contribute 0 when null.
        var result = if (this.argOrigin != null) this.argOrigin.hashCode() else 0
        result = 31 * result + if (this.argInitialRequestedOffers != null) this.argInitialRequestedOffers.hashCode() else 0
        // Folds the 64-bit id into an Int by XOR-ing its high and low halves, e.g. 0x1_0000_0002:
        // the high half 1 XOR the value gives 0x1_0000_0003, which truncates to 3.
        result = 31 * result + (this.argProgramId xor (this.argProgramId ushr 32)).toInt()
        result = 31 * result + if (this.argMediaId != null) this.argMediaId.hashCode() else 0
        result = 31 * result + if (this.argMedia != null) this.argMedia.hashCode() else 0
        result = 31 * result + if (this.argCallbackUrl != null) this.argCallbackUrl.hashCode() else 0
        result = 31 * result + if (this.argLegacyOrigin != null) this.argLegacyOrigin.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "ActionSettingsSubscriptionsFragmentToPremiumSubscriptionFragment(" + "argOrigin=" + this.argOrigin + ", " + "argInitialRequestedOffers=" + this.argInitialRequestedOffers + ", " + "argProgramId=" + this.argProgramId + ", " + "argMediaId=" + this.argMediaId + ", " + "argMedia=" + this.argMedia + ", " + "argCallbackUrl=" + this.argCallbackUrl + ", " + "argLegacyOrigin=" + this.argLegacyOrigin + ")"
    }
}
