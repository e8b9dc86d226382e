/*
 * Carries one required PrileLorParams navigation argument, written into a Bundle under the key
 * "params" and read back from one. toBundle and fromBundle use the same key and the same
 * Parcelable-then-Serializable check, so a bundle written by toBundle can be read back by
 * fromBundle.
 */
package prilelor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorParams
import java.io.Serializable

public data class DefaultPrileLorFragmentArgs(
  public val params: PrileLorParams
) : NavArgs {
  /**
   * Parcelable is checked first, so a params type implementing both interfaces is stored with
   * putParcelable.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    if (Parcelable::class.java.isAssignableFrom(PrileLorParams::class.java)) {
      result.putParcelable("params", this.params as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PrileLorParams::class.java)) {
      result.putSerializable("params", this.params as Serializable)
    } else {
      // If the type implements neither interface, no bundle is returned and the caller gets this
      // exception.
      throw UnsupportedOperationException(PrileLorParams::class.java.getName() +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DefaultPrileLorFragmentArgs {
      // Setting the class loader lets the stored object be rebuilt with the app's classes instead
      // of the framework's default loader.
      bundle.setClassLoader(DefaultPrileLorFragmentArgs::class.java.getClassLoader())
      val __params : PrileLorParams?
      if (bundle.containsKey("params")) {
        if (Parcelable::class.java.isAssignableFrom(PrileLorParams::class.java) ||
            Serializable::class.java.isAssignableFrom(PrileLorParams::class.java)) {
          // bundle.get returns the value whichever way it was stored, so one cast covers both the
          // Parcelable and the Serializable case.
          __params = bundle.get("params") as PrileLorParams?
        } else {
          throw UnsupportedOperationException(PrileLorParams::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected, for example after putParcelable("params", null).
        if (__params == null) {
          throw IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A missing key always throws, because there is no default to fall back on.
        throw IllegalArgumentException("Required argument \"params\" is missing and does not have an android:defaultValue")
      }
      return DefaultPrileLorFragmentArgs(__params)
    }
  }
}
