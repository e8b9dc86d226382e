/*
 * Holds the four required arguments of the link-account screen and rebuilds them from a navigation
 * Bundle. fromBundle checks each key in turn and throws on the first one that is missing or null,
 * so a caller gets either a complete object or an exception. equals, hashCode and toString cover
 * all four fields.
 */
package linkaccount

import android.os.Parcelable
import com.obnomex.feature.form.domain.model.ArgsFields
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider
import androidx.navigation.NavArgs
import java.io.Serializable

class LinkAccountFragmentArgs(
    val offerFields: ArgsFields,
    val regToken: String,
    val fromLogin: Boolean,
    val socialProvider: SocialProvider
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkAccountFragmentArgs) return false
        if (offerFields != other.offerFields) return false
        if (regToken != other.regToken) return false
        if (fromLogin != other.fromLogin) return false

        return socialProvider == other.socialProvider
    }


    /**
     * Fields are combined in declaration order with a multiplier of 31, with fromLogin counted as
     * 1 for true and 0 for false, which matches the four fields compared in equals.
     */
    override fun hashCode(): Int {
        var result = offerFields.hashCode()
        result = 31 * result + regToken.hashCode()
        result = 31 * result + (if (fromLogin) 1 else 0)
        result = 31 * result + socialProvider.hashCode()
        return result
    }


    override fun toString(): String {
        return "LinkAccountFragmentArgs(" +
                "argOfferFields=" + offerFields +
                ", argRegToken=" + regToken +
                ", argFromLogin=" + fromLogin +
                ", argSocialProvider=" + socialProvider +
                ')'
    }

    companion object {
        @kotlin.jvm.JvmStatic
        fun fromBundle(bundle: android.os.Bundle): LinkAccountFragmentArgs {
            // Setting the class loader first lets the Bundle unparcel ArgsFields and
            // SocialProvider, which are app classes the default loader may not find.
            bundle.classLoader = LinkAccountFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("argOfferFields")) {
                throw IllegalArgumentException("Required argument \"argOfferFields\" is missing and does not have an android:defaultValue")
            }
            val offerFields =
                if (
                    Parcelable::class.java.isAssignableFrom(ArgsFields::class.java) ||
                    Serializable::class.java.isAssignableFrom(ArgsFields::class.java)) {
                // Casting to a nullable type lets a stored null reach the null check below, while
                // a value of another type throws ClassCastException here.
                bundle.get("argOfferFields") as ArgsFields?
            } else {
                throw UnsupportedOperationException(
                    ArgsFields::class.java.name + " must implement Parcelable or Serializable or" +
                            " must be an Enum."
                )
            }
            if (offerFields == null) {
                throw IllegalArgumentException("Argument \"argOfferFields\" is marked as non-null but was passed a null value.")
            }
            if (!bundle.containsKey("argRegToken")) {
                throw IllegalArgumentException("Required argument \"argRegToken\" is missing and does not have an android:defaultValue")
            }
            // getString also returns null when the stored value is not a String, so a wrongly
            // typed token fails the null check instead of a cast.
            val regToken = bundle.getString("argRegToken")
            if (regToken == null) {
                throw IllegalArgumentException("Argument \"argRegToken\" is marked as non-null but was passed a null value.")
            }
            if (!bundle.containsKey("argFromLogin")) {
                throw IllegalArgumentException("Required argument \"argFromLogin\" is missing and does not have an android:defaultValue")
            }
            // getBoolean yields false for a value that is not a boolean, so only the key's
            // presence is enforced for fromLogin.
            val fromLogin = bundle.getBoolean("argFromLogin")
            if (!bundle.containsKey("argSocialProvider")) {
                throw IllegalArgumentException("Required argument \"argSocialProvider\" is missing and does not have an android:defaultValue")
            }
            val socialProvider =
                if (Parcelable::class.java.isAssignableFrom(SocialProvider::class.java) || Serializable::class.java.isAssignableFrom(SocialProvider::class.java)) {
                    bundle.get("argSocialProvider") as SocialProvider?
                } else {
                    throw UnsupportedOperationException(
                        SocialProvider::class.java.name + " must implement Parcelable or " +
                                "Serializable or must be an Enum."
                    )
                }
            if (socialProvider == null) {
                throw IllegalArgumentException("Argument \"argSocialProvider\" is marked as non-null but was passed a null value.")
            }
            return LinkAccountFragmentArgs(offerFields, regToken, fromLogin, socialProvider)
        }
    }
}
