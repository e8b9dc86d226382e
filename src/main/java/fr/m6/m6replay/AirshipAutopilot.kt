package fr.m6.m6replay

import android.content.Context

import androidx.core.content.ContextCompat

import com.urbanairship.AirshipConfigOptions
import com.urbanairship.Autopilot
import com.urbanairship.UAirship

import fr.evradex.app.R

class AirshipAutopilot : Autopilot() {

    override fun onAirshipReady(airship: UAirship) {
        airship.h.s(true)
    }

    override fun createAirshipConfigOptions(context: Context): AirshipConfigOptions {
        val builder = AirshipConfigOptions.Builder()
        // The same key and secret resources are assigned to both e/f and c/d.
        builder.e = context.getString(R.string.airship_app_key)
        builder.f = context.getString(R.string.airship_app_secret)
        builder.c = context.getString(R.string.airship_app_key)
        builder.d = context.getString(R.string.airship_app_secret)
        builder.p = java.lang.Boolean.TRUE
        builder.H = "EU"
        // The allowed URL list comes from a string array resource, so it changes without code
        // edits.
        builder.c(context.resources.getStringArray(R.array.airship_allowed_url_list))
        builder.y = R.drawable.airship_notification_icon
        // getColor resolves the resource to a colour int, whereas y keeps a raw drawable id.
        builder.A = ContextCompat.getColor(context, R.color.airship_notification_color)
        return builder.build()
    }

    override fun b(context: Context) = false
}
