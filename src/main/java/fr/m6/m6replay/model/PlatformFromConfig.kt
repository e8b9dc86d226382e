/*
 * Reads platform settings once, at construction, from app resources into read-only properties:
 * code, prefix, registration source, secret key and whether Play Services are mandatory.
 */
package fr.m6.m6replay.model

import android.content.Context
import fr.evradex.app.R

class PlatformFromConfig(context: Context) {
    val code: String = context.getString(R.string.platform_code)
    val prefix: String = context.getString(R.string.platform_prefix)
    val registrationSource: String = context.getString(R.string.platform_registration_source)
    val secretKey: String = context.getString(R.string.platform_secret_key)
    val isPlayServicesMandatory =
        context.resources.getBoolean(R.bool.platform_play_services_mandatory)
}
