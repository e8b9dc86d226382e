/*
 * Shows the logo of the current service in an ImageView on the cast controls. When a session
 * connects or metadata changes, the inherited service is passed to requestUpdate. onUpdate then
 * loads the small logo bitmap from the bundle and wraps it in a centered BundleDrawable.
 */
package fr.m6.m6replay.feature.cast.uicontroller

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView

import com.google.android.gms.cast.framework.CastSession

import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.helper.BundlePath
import fr.m6.m6replay.model.Service

class ServiceUIController(private val imageView: ImageView) : BaseUIController<Service>() {

    override fun onMetadataUpdated() {
        requestUpdate(service)
    }

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)

        requestUpdate(service)
    }

    override fun onUpdate(value: Service) {
        val context = imageView.context

        val bitmap = BundleDrawable.loadBitmap(context,
                Service.logoPathOf(value, BundlePath.LogoSize.S16, false), null)

        // When no bitmap comes back, a null drawable is set, which clears any earlier logo.
        imageView.setImageDrawable(bitmap?.let {
            BundleDrawable(BitmapDrawable(context.resources, it), 0, BundleDrawable.ScaleMode.CENTER)
        })
    }
}
