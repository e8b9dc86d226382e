/*
 * Builds a support mail as a send intent wrapped in a chooser. createIntent asks the subclass for
 * the subject and getMessage for the body. getMessage joins the prefilled text, the header string
 * and getTechnicalDetails, which reads telephony, geolocation, Widevine and account state at the
 * moment of the call. Nothing is cached between calls, so each intent shows the device as it is
 * when the intent is built.
 */
package app.mail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.TelephonyManager
import app.account.AccountRepository
import fr.m6.m6replay.feature.geolocation.usecase.GetLocalGeolocationUseCase
import fr.m6.m6replay.media.getCurrentVersionCode
import fr.m6.m6replay.media.getCurrentVersionName
import fr.m6.m6replay.media.sConfig
import fr.m6.m6replay.util.WidevineDrmUtils
import fr.evradex.app.R
import java.util.Locale

/**
 * A mail to the app's support address: the subclass gives the subject; the body is the user's
 * text followed by the technical details of the device, the network, the geolocation and the
 * signed-in account (the same body as BaseEmailHelper's, with the account read from
 * [AccountRepository]).
 */
abstract class MailComposer(
    val context: Activity,
    val prefillContent: String?,
    private val getLocalGeolocationUseCase: GetLocalGeolocationUseCase,
    private val accountRepository: AccountRepository
) {

    abstract fun getSubject(): String

    /**
     * A null prefill becomes an empty string, so the body then starts with two newlines; for
     * example, "Hi" gives "Hi\n\n<header>\n<details>\n".
     */
    open fun getMessage(): String =
        String.format(Locale.getDefault(), "%s\n\n%s\n%s\n", prefillContent ?: "", getHeader(), getTechnicalDetails())

    fun getHeader(): String = context.getString(R.string.rating_emailMessageHeader_text)

    /** Read again on each call: network, geolocation, Widevine level and account may change. */
    fun getTechnicalDetails(): String {
        // The operator name and the numeric operator code are combined when both are non-empty, as
        // in "Net (20801)".
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val operatorName = telephonyManager.networkOperatorName
        val operator = telephonyManager.networkOperator
        val network = when {
            operatorName.isNotEmpty() && operator.isNotEmpty() -> "$operatorName ($operator)"
            operatorName.isNotEmpty() -> operatorName
            // With only the code known, the result keeps its leading space: " (20801)".
            operator.isNotEmpty() -> " ($operator)"
            else -> context.getString(R.string.rating_emailMessageOperatorUnavailable_text)
        }
        // A null result falls through to the no-geolocation text below.
        val details = getLocalGeolocationUseCase.execute()
        val geoloc = if (details != null) {
            // The anonymous flag is written as the literal "true" or "false" so the template gets
            // a string.
            context.getString(
                R.string.rating_emailMessageGeolocDetails_text_android,
                details.getCountryCode(),
                details.getAreas().joinToString(),
                details.lag,
                details.ip,
                details.isp,
                details.asn,
                if (details.isAnonymous) "true" else "false"
            )
        } else {
            context.getString(R.string.rating_emailMessageNoGeoloc_text_android)
        }
        // Template arguments in order: app name, "versionName (build versionCode)", Android
        // release and SDK level, brand and model, Widevine level or error reason, network,
        // geolocation, user id (empty when no account).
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
            network,
            geoloc,
            accountRepository.account?.userId ?: ""
        )
    }

    /** A chooser for a message/rfc822 send intent to the configured support address. */
    fun createIntent(): Intent {
        // The calling package and activity are put under both the androidx and the support-library
        // keys, so a mail app reading either key finds them.
        val componentName = context.componentName
        val intent = Intent(Intent.ACTION_SEND)
            .putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.packageName)
            .putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.packageName)
            .putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
            .putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            .setType("message/rfc822")
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(sConfig["appNorvaFenReceiver"]))
            .putExtra(Intent.EXTRA_SUBJECT, getSubject())
            .putExtra(Intent.EXTRA_TEXT, getMessage() as CharSequence)
        // The chooser lets the user pick the mail app; its title comes from resources.
        return Intent.createChooser(intent, context.getText(R.string.chooser_email_title))
    }

    /** The Java screens' name for [createIntent]. */
    fun build(): Intent = createIntent()
}
