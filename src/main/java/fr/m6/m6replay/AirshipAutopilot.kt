package fr.m6.m6replay

import android.content.Context

import androidx.core.content.ContextCompat

import com.urbanairship.AirshipConfigOptions
import com.urbanairship.Autopilot
import com.urbanairship.UAirship

import fr.evradex.app.R

class AirshipAutopilot : Autopilot() {

    override fun onAirshipReady(airship: UAirship) {
        airship.pushManager.userNotificationsEnabled = true
    }

    override fun createAirshipConfigOptions(context: Context): AirshipConfigOptions {
        val builder = AirshipConfigOptions.Builder()
        // The same key and secret resources are assigned to both production and development.
        builder.setProductionAppKey(context.getString(R.string.airship_app_key))
        builder.setProductionAppSecret(context.getString(R.string.airship_app_secret))
        builder.setDevelopmentAppKey(context.getString(R.string.airship_app_key))
        builder.setDevelopmentAppSecret(context.getString(R.string.airship_app_secret))
        builder.setInProduction(true)
        builder.setSite("EU")
        // The allowed URL list comes from a string array resource, so it changes without code
        // edits.
        builder.setUrlAllowList(context.resources.getStringArray(R.array.airship_allowed_url_list))
        builder.setNotificationIcon(R.drawable.airship_notification_icon)
        // getColor resolves the resource to a colour int, whereas the icon keeps a raw drawable id.
        builder.setNotificationAccentColor(ContextCompat.getColor(context, R.color.airship_notification_color))
        return builder.build()
    }

    override fun allowEarlyTakeOff(context: Context) = false
}
