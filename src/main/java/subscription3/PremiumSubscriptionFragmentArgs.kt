/*
 * Rebuilds the premium subscription screen's navigation arguments from a Bundle. `fromBundle` sets
 * the Bundle's class loader first, then reads each key. Before a custom object is fetched, it
 * checks that the object's type is Parcelable or Serializable. Origin, requested offers and
 * initial screen are required and non-null. Program id, media id, callback and legacy origin fall
 * back to 0, null, null and `Origin.DEEPLINK`.
 */
package subscription3

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import fr.m6.m6replay.feature.premium.domain.offer.model.InitialRequestedOffers
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin
import fr.m6.m6replay.feature.premium.presentation.subscription.model.SubscriptionFlowCallback
import fr.m6.m6replay.feature.premium.presentation.subscription.parent.PremiumSubscriptionInitialScreen
import fr.m6.m6replay.util.Origin
import java.io.Serializable

data class PremiumSubscriptionFragmentArgs(
    val argOrigin: PremiumSubscriptionOrigin,
    val argInitialRequestedOffers: InitialRequestedOffers,
    val argInitialScreen: PremiumSubscriptionInitialScreen,
    val argProgramId: Long,
    val argMediaId: String?,
    val argCallback: SubscriptionFlowCallback?,
    val argLegacyOrigin: Origin,
) : NavArgs {

    override fun toString(): String =
        "MobilePremiumSubscriptionFragmentArgs(argOrigin=$argOrigin, argInitialRequestedOffers=$argInitialRequestedOffers, argInitialScreen=$argInitialScreen, argProgramId=$argProgramId, argMediaId=$argMediaId, argCallback=$argCallback, argLegacyOrigin=$argLegacyOrigin)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): subscription3.PremiumSubscriptionFragmentArgs {
            // The class loader is set before any value is read, so that Parcelable values of this
            // module's classes can be unmarshalled.
            bundle.classLoader = PremiumSubscriptionFragmentArgs::class.java.classLoader
            // Named arguments keep the order in which the arguments are read and checked
            return subscription3.PremiumSubscriptionFragmentArgs(
                argOrigin = if (bundle.containsKey("argOrigin")) {
                    // This type check runs only when the key is present, so an absent optional key
                    // never triggers it.
                    if (!Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java) &&
                            !Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
                        throw UnsupportedOperationException("${PremiumSubscriptionOrigin::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // A key that is present but holds null is rejected here with a different
                    // message from a missing key.
                    bundle.get("argOrigin") as PremiumSubscriptionOrigin?
                        ?: throw IllegalArgumentException("Argument \"argOrigin\" is marked as non-null but was passed a null value.")
                }
                else {
                    throw IllegalArgumentException("Required argument \"argOrigin\" is missing and does not have an android:defaultValue")
                },
                argInitialRequestedOffers = if (bundle.containsKey("argInitialRequestedOffers")) {
                    if (!Parcelable::class.java.isAssignableFrom(InitialRequestedOffers::class.java) &&
                            !Serializable::class.java.isAssignableFrom(InitialRequestedOffers::class.java)) {
                        throw UnsupportedOperationException("${InitialRequestedOffers::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.get("argInitialRequestedOffers") as InitialRequestedOffers?
                        ?: throw IllegalArgumentException("Argument \"argInitialRequestedOffers\" is marked as non-null but was passed a null value.")
                }
                else {
                    throw IllegalArgumentException("Required argument \"argInitialRequestedOffers\" is missing and does not have an android:defaultValue")
                },
                argProgramId = if (bundle.containsKey("argProgramId")) {
                    bundle.getLong("argProgramId")
                } else {
                    // A missing program id becomes 0L, so 0 cannot be told apart from an id that
                    // was actually passed as 0.
                    0L
                },
                argMediaId = if (bundle.containsKey("argMediaId")) {
                    // A key that is present with a null value also yields null, which matches the
                    // absent case.
                    bundle.getString("argMediaId")
                } else {
                    null
                },
                argCallback = if (bundle.containsKey("argCallback")) {
                    if (!Parcelable::class.java.isAssignableFrom(SubscriptionFlowCallback::class.java) &&
                            !Serializable::class.java.isAssignableFrom(SubscriptionFlowCallback::class.java)) {
                        throw UnsupportedOperationException("${SubscriptionFlowCallback::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // The callback is the only object argument that accepts an explicit null
                    // value.
                    bundle.get("argCallback") as SubscriptionFlowCallback?
                }
                else {
                    null
                },
                argLegacyOrigin = if (bundle.containsKey("argLegacyOrigin")) {
                    if (!Parcelable::class.java.isAssignableFrom(Origin::class.java) &&
                            !Serializable::class.java.isAssignableFrom(Origin::class.java)) {
                        throw UnsupportedOperationException("${Origin::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.get("argLegacyOrigin") as Origin?
                        ?: throw IllegalArgumentException("Argument \"argLegacyOrigin\" is marked as non-null but was passed a null value.")
                }
                else {
                    // When there is no legacy origin, `Origin.DEEPLINK` is used, but an explicit
                    // null under the key still throws.
                    Origin.DEEPLINK
                },
                argInitialScreen = if (bundle.containsKey("argInitialScreen")) {
                    if (!Parcelable::class.java.isAssignableFrom(PremiumSubscriptionInitialScreen::class.java) &&
                            !Serializable::class.java.isAssignableFrom(PremiumSubscriptionInitialScreen::class.java)) {
                        throw UnsupportedOperationException("${PremiumSubscriptionInitialScreen::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.get("argInitialScreen") as PremiumSubscriptionInitialScreen?
                        ?: throw IllegalArgumentException("Argument \"argInitialScreen\" is marked as non-null but was passed a null value.")
                }
                else {
                    throw IllegalArgumentException("Required argument \"argInitialScreen\" is missing and does not have an android:defaultValue")
                }
            )
        }
    }
}
