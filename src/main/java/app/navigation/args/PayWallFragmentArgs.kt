/*
 * Rebuilds the pay wall screen's arguments from a Bundle; the only argument is an optional
 * onboarding callback, null by default.
 */
package app.navigation.args

import android.os.Bundle
import android.os.Parcelable
import fr.m6.m6replay.feature.onboarding.model.OnBoardingChildCallback
import java.io.Serializable
import androidx.navigation.NavArgs

data class PayWallFragmentArgs(
    val argCallback: OnBoardingChildCallback? = null
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PayWallFragmentArgs {
            // The class loader is set before reading so a Parcelable callback of the app's own
            // classes can be unmarshalled.
            bundle.classLoader = PayWallFragmentArgs::class.java.classLoader
            var argCallback: OnBoardingChildCallback? = null
            // A missing key leaves the callback null; a present key is cast as is, so a stored
            // null also yields null.
            if (bundle.containsKey("argCallback")) {
                if (Parcelable::class.java.isAssignableFrom(OnBoardingChildCallback::class.java) || Serializable::class.java.isAssignableFrom(OnBoardingChildCallback::class.java)) {
                    argCallback = bundle.get("argCallback") as OnBoardingChildCallback?
                } else {
                    throw UnsupportedOperationException("${OnBoardingChildCallback::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            return PayWallFragmentArgs(argCallback)
        }
    }
}
