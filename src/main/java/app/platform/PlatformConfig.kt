/*
 * Reads the platform code, prefix, key string and the Play Services mandatory flag from app
 * resources once, when built from a Context.
 */
package app.platform

import android.content.Context
import fr.evradex.app.R

class PlatformConfig(context: Context) {
    val platformCode = context.getString(R.string.platform_code)
    val platformPrefix = context.getString(R.string.platform_prefix)
    val platformSecretKey = context.getString(R.string.platform_secret_key)
    val playServicesMandatory = context.resources.getBoolean(R.bool.platform_play_services_mandatory)
}
