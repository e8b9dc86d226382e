/*
 * Builds a chooser intent for sending an email and supplies the shared text blocks that subclasses
 * put into its body. createIntent reads the abstract subject and message, adds one recipient taken
 * from sConfig, and wraps the send intent in a chooser. header and technicalDetails are getters,
 * so every read queries resources and system services again. technicalDetails gathers the app
 * version, OS, device, Widevine result, mobile operator, geolocation and account uid into one
 * localized string. The body is therefore only assembled when createIntent reads message.
 */
package fr.m6.m6replay.helper.email

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.TelephonyManager

import com.sollevia.gigya.GigyaManager

import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase
import fr.m6.m6replay.media.sConfig
import fr.m6.m6replay.media.getCurrentVersionName
import fr.m6.m6replay.media.getCurrentVersionCode
import fr.m6.m6replay.util.WidevineDrmUtils
import fr.evradex.app.R

/**
 * Base class for Email.
 */
 abstract class BaseEmailHelper(
        val context: Activity,
        val prefillContent: String?,
        val getLocalGeolocationUseCase: GetLocalGeolocationUseCase,
        val gigyaManager: GigyaManager
) {

    /**
     * The send intent carries the calling package and activity under both the androidx and the
     * support-library extra keys, the message/rfc822 type and the new-document flag, and the
     * caller gets back a chooser titled from chooser_email_title.
     */
    fun createIntent(): Intent {
        val componentName = context.componentName

        val type = Intent.ACTION_SEND
        val intent = Intent()
                .setAction(type)
                .putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.packageName)
                .putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.packageName)
                .putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
                .putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                .setType("message/rfc822")

        // Prefill To
        val receiver = sConfig["appNorvaFenReceiver"]
        // The recipient list always holds exactly one entry, the value read from sConfig.
        val receivers = java.util.ArrayList<String>()
        receivers.add(receiver)

        // Prefill Subject
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)

        // Prefill Text
        intent.putExtra(Intent.EXTRA_TEXT, message as CharSequence)


        val title = context.getText(R.string.chooser_email_title)
        if ((receivers != null)) {
            // Addresses already in EXTRA_EMAIL would be appended after the configured one; this
            // freshly built intent has none, so receivers.size 1 plus originalLength 0 gives an
            // array of length 1.
            val originalEmails = intent.getStringArrayExtra(Intent.EXTRA_EMAIL)
            val originalLength = if (originalEmails != null) originalEmails.size else 0
            val set = arrayOfNulls<String>(receivers.size + originalLength)
            // toArray must run before arraycopy: when the array is longer than the list, toArray
            // writes null at index receivers.size, and the copy then overwrites that slot.
            receivers.toArray(set)
            if (originalEmails != null) {
                System.arraycopy(originalEmails, 0, set, receivers.size, originalLength)
            }
            intent.putExtra(Intent.EXTRA_EMAIL, set)
        }
        if (Intent.ACTION_SEND_MULTIPLE == intent.action) {
            intent.action = Intent.ACTION_SEND
            intent.removeExtra(Intent.EXTRA_STREAM)
        }
        return Intent.createChooser(intent, title)
    }

    /**
     * Read by createIntent for EXTRA_TEXT; implementations build it in a getter, so it reflects
     * their state at the moment of the call.
     */
    abstract val message: String

    abstract val subject: String

    /**
     * Localized header line that subclasses place after the prefilled text.
     */
    val header: String
        get() = context.getString(R.string.rating_emailMessageHeader_text)

    val technicalDetails: String
        get() {
            // TELEPHONY_SERVICE yields a TelephonyManager, which supplies the operator code and
            // name read below.
            val connectivityManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            val networkOperator = connectivityManager.networkOperator
            val networkOperatorName = connectivityManager.networkOperatorName
            var networkString = StringBuilder()

            // Name "X" with code "12345" gives "X (12345)"; a code with no name gives " (12345)"
            // with a leading space.
            if (networkOperatorName.isNotEmpty()) {
                networkString.append(networkOperatorName)
            }
            if (networkOperator.isNotEmpty()) {
                networkString.append(" (").append(networkOperator).append(")")
            }

            // Only when both name and code are empty is the builder replaced by the localized
            // operator-unavailable text.
            if (networkString.isEmpty()) {
                networkString = StringBuilder(context.getString(R.string.rating_emailMessageOperatorUnavailable_text))
            }

            // A null result from execute selects the no-geolocation text instead of the details
            // block.
            val details = getLocalGeolocationUseCase.execute()
            val geoloc = if (details != null)
                // Areas are joined with the default ", " separator, and isAnonymous is passed as
                // the literal string "true" or "false".
                context.getString(
                        R.string.rating_emailMessageGeolocDetails_text_android,
                        details.getCountryCode(),
                        details.getAreas().joinToString(),
                        details.lag,
                        details.ip,
                        details.isp,
                        details.asn,
                        if (details.isAnonymous) "true" else "false"
                ) ?: context.getString(R.string.rating_emailMessageNoGeoloc_text_android) else context.getString(R.string.rating_emailMessageNoGeoloc_text_android)

            // Version name 5.2 with code 520 gives "5.2 (build 520)", and a null name gives "
            // (build 520)". The Widevine slot shows the level on success or the reason on error,
            // and a null account leaves the uid empty.
            return context.getString(
                    R.string.rating_emailMessageTechnicalDetails_text,
                    context.getString(R.string.all_appDisplayName),
                    "${getCurrentVersionName(context) ?: ""} (build ${getCurrentVersionCode(context)})",
                    "Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")",
                    "${Build.BRAND} ${Build.MODEL}",
                    when (val result = WidevineDrmUtils.getInfo()) {
                        is WidevineDrmUtils.Result.Success -> result.level
                        is WidevineDrmUtils.Result.Error -> result.reason
                    },
                    networkString.toString(),
                    geoloc,
                    gigyaManager.getAccount()?.uid ?: ""
            )
        }
}
