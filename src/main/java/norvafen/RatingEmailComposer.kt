/*
 * Composes the rating feedback email and returns it wrapped in a chooser. createEmailIntent fills
 * an ACTION_SEND intent with several pieces: the caller's package and activity under both androidx
 * and support-library extra keys, the message/rfc822 type, the subject and body from the
 * subclass's two abstract methods, and a receiver address read from RemoteConfig. getEmailHeader
 * and buildTechnicalDetails only read string resources and system state. buildTechnicalDetails
 * formats app, OS, device, DRM, operator, geolocation and account values into one resource string.
 */
package norvafen

import app.account.AccountRepository
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.telephony.TelephonyManager
import app.data.RemoteConfig
import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase
import fr.evradex.app.R
import app.util2.AppVersionInfo
import fr.m6.m6replay.util.WidevineDrmUtils

/**
 * Builds the feedback email intent for the app rating flow.
 *
 * The subject and body are provided by subclasses, while the shared email
 * plumbing and technical context live here.
 */
abstract class RatingEmailComposer(
    val context: Activity,
    val sourceLabel: String?,
    val getLocalGeolocationUseCase: GetLocalGeolocationUseCase,
    val gigyaManager: AccountRepository,
) {
    /** Creates a chooser intent preconfigured to send the rating feedback email. */
    fun createEmailIntent(): Intent {
        val emailIntent = Intent().setAction(Intent.ACTION_SEND)
        emailIntent.putExtra(
            "androidx.core.app.EXTRA_CALLING_PACKAGE", context.packageName,
        )
        emailIntent.putExtra(
            "android.support.v4.app.EXTRA_CALLING_PACKAGE", context.packageName,
        )
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
        // Find the Activity behind the context, if any.
        var activity: Activity? = null
        // The walk unwraps ContextWrapper layers until it meets an Activity; since context is
        // itself an Activity, it stops on the first pass and the calling-activity extras are
        // always added.
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                activity = current
                break
            }
            current = current.baseContext
        }
        if (activity != null) {
            val componentName = activity.componentName
            emailIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
            emailIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
        }
        // The message/rfc822 type asks the chooser for apps that handle email messages rather than
        // plain text sharing.
        emailIntent.setType("message/rfc822")

        val receiver = RemoteConfig.instance.getString("appNorvaFenReceiver")
        emailIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            getEmailSubject(),
        )
        emailIntent.putExtra(
            Intent.EXTRA_TEXT,
            getEmailBody() as CharSequence,
        )

        val chooserTitle: CharSequence? = context.getText(R.string.chooser_email_title)
        // No EXTRA_EMAIL was set earlier, so emails is empty and the result is the one-element
        // array of the receiver; any existing addresses would follow it.
        val emails = emailIntent.getStringArrayExtra(Intent.EXTRA_EMAIL) ?: emptyArray()
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(receiver) + emails)
        emailIntent.setAction(Intent.ACTION_SEND)
        emailIntent.removeExtra(Intent.EXTRA_STREAM)
        // As ShareCompat.IntentBuilder does with no stream: no clip data, and no read grant for it.
        emailIntent.clipData = null
        emailIntent.flags = emailIntent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION.inv()

        // The chooser title comes from a resource; the returned intent is the chooser, not
        // emailIntent itself.
        return Intent.createChooser(emailIntent, chooserTitle)
    }

    /** Subject of the feedback email. */
    abstract fun getEmailSubject(): String

    /** Body text of the feedback email. */
    abstract fun getEmailBody(): String

    fun getEmailHeader(): String = context.getString(R.string.rating_emailMessageHeader_text)

    /** Describes the app, device, network operator, geolocation and account for support. */
    fun buildTechnicalDetails(): String {
        val appName = context.getString(R.string.all_appDisplayName)
        // For a version name "1.2" and code 34 this gives "1.2 (build 34)"; a null name leaves "
        // (build 34)".
        val version = "${AppVersionInfo.getVersionName(context) ?: ""} (build ${AppVersionInfo.getVersionCode(context)})"
        val os = "Android ${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})"
        val device = "${Build.BRAND} ${Build.MODEL}"
        // deviceId holds the success level or the error reason from WidevineDrmUtils.getInfo(), so
        // it is text either way.
        val deviceId = when (val id = WidevineDrmUtils.getInfo()) {
            is WidevineDrmUtils.Result.Success -> id.level
            is WidevineDrmUtils.Result.Error -> id.reason
        }
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val networkOperatorCode = telephonyManager.networkOperator
        val networkOperatorName = telephonyManager.networkOperatorName
        // For name "Op" and code "20801" this yields "Op (20801)"; with only a code it yields "
        // (20801)" with a leading space; with both empty it stays empty.
        var operator = buildString {
            if (networkOperatorName.isNotEmpty()) {
                append(networkOperatorName)
            }
            if (networkOperatorCode.isNotEmpty()) {
                append(" (")
                append(networkOperatorCode)
                append(")")
            }
        }
        if (operator.isEmpty()) {
            operator = context.getString(R.string.rating_emailMessageOperatorUnavailable_text)
        }
        val geoloc = getLocalGeolocationUseCase.execute()
        // A null geolocation gives the no-geoloc text; otherwise areas are joined with ", " (or
        // passed as null) and isAnonymous becomes the text "true" or "false".
        val geolocMessage = if (geoloc != null) {
            val isVPN = if (geoloc.isAnonymous) {
                "true"
            } else {
                "false"
            }
            context.getString(
                R.string.rating_emailMessageGeolocDetails_text_android,
                geoloc.countryCode,
                geoloc.areas?.joinToString(),
                geoloc.lag,
                geoloc.ip,
                geoloc.isp,
                geoloc.asn,
                isVPN,
            )
        } else {
            context.getString(R.string.rating_emailMessageNoGeoloc_text_android)
        }
        // userUid takes the account's sessionToken, or an empty string when there is no account.
        val userUid = gigyaManager.account?.sessionToken ?: ""
        // Arguments are positional, so their order must match the placeholders of the
        // technical-details resource string.
        return context.getString(
            R.string.rating_emailMessageTechnicalDetails_text,
            appName,
            version,
            os,
            device,
            deviceId,
            operator,
            geolocMessage,
            userUid,
        )
    }
}
