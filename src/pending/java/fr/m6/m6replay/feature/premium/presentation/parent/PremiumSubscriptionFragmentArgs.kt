/*
 * Holds the seven navigation arguments of the premium subscription screen and rebuilds them from a
 * Bundle, with value-based equals, hashCode and toString. fromBundle reads the keys one after
 * another. argOrigin and argInitialRequestedOffers are required, so a missing key or a stored null
 * throws IllegalArgumentException. When a key is absent, argProgramId falls back to 0L,
 * argMediaId, argMedia and argCallbackUrl to null, and argLegacyOrigin to Origin.DEEPLINK.
 * Object-typed arguments are read only when their declared class implements Parcelable or
 * Serializable; otherwise UnsupportedOperationException is thrown.
 */
package fr.m6.m6replay.feature.premium.presentation.parent

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import fr.m6.m6replay.feature.premium.domain.model.InitialRequestedOffers
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionOrigin
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.util.Origin
import java.io.Serializable

class PremiumSubscriptionFragmentArgs(
    val argOrigin: PremiumSubscriptionOrigin,
    val argInitialRequestedOffers: InitialRequestedOffers,
    val argProgramId: Long,
    val argMediaId: String?,
    val argMedia: Media?,
    val argCallbackUrl: String?,
    val argLegacyOrigin: Origin) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PremiumSubscriptionFragmentArgs {
            // The class loader is set before any read so that Parcelable values of app classes
            // stored in the Bundle can be unmarshalled by the app's loader instead of the
            // framework's.
            bundle.setClassLoader(PremiumSubscriptionFragmentArgs::class.java.classLoader)
            val __argOrigin : PremiumSubscriptionOrigin?
            if (bundle.containsKey("argOrigin")) {
                // The check is on the declared class, not on the stored value. A value of another
                // type under this key passes it and then fails the cast below with
                // ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)
                        || Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                    __argOrigin = bundle.get("argOrigin") as PremiumSubscriptionOrigin?
                } else {
                    throw UnsupportedOperationException(PremiumSubscriptionOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but maps to null is rejected just like a missing key,
                // because the constructor parameter is non-null.
                if (__argOrigin == null) {
                    throw IllegalArgumentException("Argument \"argOrigin\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"argOrigin\" is missing and does not have an android:defaultValue")
            }
            val __argInitialRequestedOffers : InitialRequestedOffers?
            if (bundle.containsKey("argInitialRequestedOffers")) {
                if (Parcelable::class.java.isAssignableFrom(InitialRequestedOffers::class.java)
                        || Serializable::class.java.isAssignableFrom(InitialRequestedOffers::class.java)) {
                    __argInitialRequestedOffers =
                            bundle.get("argInitialRequestedOffers") as InitialRequestedOffers?
                } else {
                    throw UnsupportedOperationException(InitialRequestedOffers::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__argInitialRequestedOffers == null) {
                    throw IllegalArgumentException("Argument \"argInitialRequestedOffers\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"argInitialRequestedOffers\" is missing and does not have an android:defaultValue")
            }
            val __argProgramId : Long
            // Bundle.getLong yields 0 when the stored value is not a Long, so a mistyped entry
            // reads the same as an absent one.
            if (bundle.containsKey("argProgramId")) {
                __argProgramId = bundle.getLong("argProgramId")
            } else {
                __argProgramId = 0L
            }
            val __argMediaId : String?
            if (bundle.containsKey("argMediaId")) {
                // getString can still return null here, for example for a stored null, which the
                // nullable field accepts.
                __argMediaId = bundle.getString("argMediaId")
            } else {
                __argMediaId = null
            }
            val __argMedia : Media?
            if (bundle.containsKey("argMedia")) {
                if (Parcelable::class.java.isAssignableFrom(Media::class.java)
                        || Serializable::class.java.isAssignableFrom(Media::class.java)) {
                    __argMedia = bundle.get("argMedia") as Media?
                } else {
                    throw UnsupportedOperationException(Media::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __argMedia = null
            }
            val __argCallbackUrl : String?
            if (bundle.containsKey("argCallbackUrl")) {
                __argCallbackUrl = bundle.getString("argCallbackUrl")
            } else {
                __argCallbackUrl = null
            }
            val __argLegacyOrigin : Origin?
            if (bundle.containsKey("argLegacyOrigin")) {
                if (Parcelable::class.java.isAssignableFrom(Origin::class.java)
                        || Serializable::class.java.isAssignableFrom(Origin::class.java)) {
                    __argLegacyOrigin = bundle.get("argLegacyOrigin") as Origin?
                } else {
                    throw UnsupportedOperationException(Origin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__argLegacyOrigin == null) {
                    throw IllegalArgumentException("Argument \"argLegacyOrigin\" is marked as non-null but was passed a null value.")
                }
            } else {
                __argLegacyOrigin = Origin.DEEPLINK
            }
            // The positional order here must match the constructor's parameter order.
            return PremiumSubscriptionFragmentArgs(__argOrigin, __argInitialRequestedOffers,
                    __argProgramId, __argMediaId, __argMedia, __argCallbackUrl, __argLegacyOrigin)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact runtime class match is required, so an instance of a subclass never equals an
        // instance of this class.
        if (other == null || this::class != other::class) return false

        other as PremiumSubscriptionFragmentArgs

        // Each comparison uses ==, so equality is delegated to each argument type's own equals.
        if (argOrigin != other.argOrigin) return false
        if (argInitialRequestedOffers != other.argInitialRequestedOffers) return false
        if (argProgramId != other.argProgramId) return false
        if (argMediaId != other.argMediaId) return false
        if (argMedia != other.argMedia) return false
        if (argCallbackUrl != other.argCallbackUrl) return false
        if (argLegacyOrigin != other.argLegacyOrigin) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in declaration order as result = 31 * result + fieldHash, and overflow
        // wraps silently. With origin hash 2 and offers hash 3, the value after the second step is
        // 31 * 2 + 3 = 65. Equal argument sets always produce equal hashes, which keeps this
        // consistent with equals.
        var result = argOrigin.hashCode()
        result = 31 * result + argInitialRequestedOffers.hashCode()
        // Long.hashCode xors the high and low 32 bits, so a program id of 5 contributes 5.
        result = 31 * result + argProgramId.hashCode()
        // Null nullable fields contribute 0.
        result = 31 * result + (argMediaId?.hashCode() ?: 0)
        result = 31 * result + (argMedia?.hashCode() ?: 0)
        result = 31 * result + (argCallbackUrl?.hashCode() ?: 0)
        result = 31 * result + argLegacyOrigin.hashCode()
        return result
    }

    override fun toString(): String {
        // Lists all seven fields in declaration order, for logging.
        return "PremiumSubscriptionFragmentArgs(" +
                "argOrigin=$argOrigin, " +
                "argInitialRequestedOffers=$argInitialRequestedOffers, " +
                "argProgramId=$argProgramId, " +
                "argMediaId=$argMediaId, " +
                "argMedia=$argMedia, " +
                "argCallbackUrl=$argCallbackUrl, " +
                "argLegacyOrigin=$argLegacyOrigin" +
                ")"
    }

}
