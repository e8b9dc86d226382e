/*
 * Rebuilds the three required arguments of the premium offers screen from a Bundle and carries
 * them as one immutable value. fromBundle reads argOrigin, then argRequestedOffers, then
 * argLegacyOrigin, and throws on the first one that is missing or null. A caller therefore gets
 * either a complete object or an exception, never a partly filled one. equals, hashCode and
 * toString all use the same three fields in the same order, so instances built from equal bundle
 * contents compare equal and hash alike.
 */
package fr.evradex.app.mobile.feature.premium.presentation.offers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import fr.m6.m6replay.feature.premium.domain.model.RequestedOffers
import fr.m6.m6replay.feature.premium.presentation.PremiumSubscriptionOrigin
import fr.m6.m6replay.util.Origin
import java.io.Serializable

class SaltoPremiumOffersFragmentArgs(
  @JvmField
  val argOrigin: PremiumSubscriptionOrigin,
  @JvmField
  val argRequestedOffers: RequestedOffers,
  @JvmField
  val argLegacyOrigin: Origin
) : NavArgs {
  /**
   * The check compares exact runtime classes, so an instance of a subclass is never equal to one
   * of this class, even when all three fields match.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other == null || this::class != other::class) {
      return false
    }
    other as SaltoPremiumOffersFragmentArgs
    if (this.argOrigin != other.argOrigin) {
      return false
    }
    if (this.argRequestedOffers != other.argRequestedOffers) {
      return false
    }
    if (this.argLegacyOrigin != other.argLegacyOrigin) {
      return false
    }
    return true
  }

  /**
   * Each field hash is folded in with multiplier 31, starting from 0; for example, field hashes 1,
   * 2 and 3 give (1*31+2)*31+3 = 1026.
   */
  override fun hashCode(): Int {
    var result = 0
    result = 31 * result + (this.argOrigin.hashCode())
    result = 31 * result + (this.argRequestedOffers.hashCode())
    result = 31 * result + (this.argLegacyOrigin.hashCode())
    return result
  }

  override fun toString(): String {
    return "SaltoPremiumOffersFragmentArgs(argOrigin=${this.argOrigin}, argRequestedOffers=${this.argRequestedOffers}, argLegacyOrigin=${this.argLegacyOrigin})"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SaltoPremiumOffersFragmentArgs {
      // The class loader is set before the first get so the bundle can resolve these app classes
      // when it unparcels the stored values.
      bundle.setClassLoader(SaltoPremiumOffersFragmentArgs::class.java.classLoader)
      var _argOrigin : PremiumSubscriptionOrigin?
      if (bundle.containsKey("argOrigin")) {
        // The test is on the declared class, not on the stored value, so it gives the same answer
        // on every call; if it fails, reading stops with UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java) ||
            Serializable::class.java.isAssignableFrom(PremiumSubscriptionOrigin::class.java)) {
          // This is a checked cast on the stored value, so a value of another type under this key
          // throws ClassCastException here rather than the null check's IllegalArgumentException.
          _argOrigin = bundle.get("argOrigin") as PremiumSubscriptionOrigin?
          if (_argOrigin == null) {
            throw IllegalArgumentException("Argument \"argOrigin\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(PremiumSubscriptionOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key and a key holding null both throw IllegalArgumentException, each with its
        // own message; no default value is ever used.
        throw IllegalArgumentException("Required argument \"argOrigin\" is missing and does not have an android:defaultValue")
      }
      var _argRequestedOffers : RequestedOffers?
      if (bundle.containsKey("argRequestedOffers")) {
        if (Parcelable::class.java.isAssignableFrom(RequestedOffers::class.java) ||
            Serializable::class.java.isAssignableFrom(RequestedOffers::class.java)) {
          _argRequestedOffers = bundle.get("argRequestedOffers") as RequestedOffers?
          if (_argRequestedOffers == null) {
            throw IllegalArgumentException("Argument \"argRequestedOffers\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(RequestedOffers::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"argRequestedOffers\" is missing and does not have an android:defaultValue")
      }
      var _argLegacyOrigin : Origin?
      if (bundle.containsKey("argLegacyOrigin")) {
        if (Parcelable::class.java.isAssignableFrom(Origin::class.java) ||
            Serializable::class.java.isAssignableFrom(Origin::class.java)) {
          _argLegacyOrigin = bundle.get("argLegacyOrigin") as Origin?
          if (_argLegacyOrigin == null) {
            throw IllegalArgumentException("Argument \"argLegacyOrigin\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(Origin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"argLegacyOrigin\" is missing and does not have an android:defaultValue")
      }
      // This line is reached only after all three null checks have passed, so the nullable locals
      // are smart-cast to the non-null constructor types.
      return SaltoPremiumOffersFragmentArgs(_argOrigin, _argRequestedOffers, _argLegacyOrigin)
    }
  }
}
