/*
 * Loads the current media's artwork into an ImageView with Picasso, on session connect and on each
 * metadata update. The URI comes from the Cast context's image picker when one is configured, and
 * otherwise from the first image in the media info. With no URI, any Picasso request for the view
 * is cancelled and a placeholder is set. The placeholder is a bundled bitmap chosen by the current
 * service, drawn centred, or a transparent drawable when no bitmap loads.
 */
package fr.m6.m6replay.feature.cast.uicontroller

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.MediaUtils
import com.squareup.picasso.Picasso
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.model.Service

class ImageUIController(
    private val imageView: ImageView,
    private val imageHints: ImageHints
): BaseUIController<Uri?>() {

    private val context: Context = imageView.context

    /**
     * Read once at construction. It is null when safeCastContext or any options object along the
     * chain is null, and imageUri then uses only the media info fallback.
     */
    private val imagePicker: ImagePicker? =
        context.safeCastContext()?.castOptions?.castMediaOptions?.imagePicker

    override fun onMetadataUpdated() {
        requestUpdate(imageUri)
    }

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)

        requestUpdate(imageUri)
    }

    override fun onUpdate(value: Uri?) {
        val uriString = value?.toString()

        if (uriString.isNullOrEmpty()) {
            // Cancelling keeps an earlier load for this view from finishing later and replacing
            // the placeholder.
            Picasso.get()
                .cancelRequest(imageView)

            imageView.setImageDrawable(placeHolder)
        } else {
            Picasso.get()
                .load(uriString)
                .apply {
                    placeholder(placeHolder)
                }
                .into(imageView)
        }
    }

    /**
     * The picker is tried first. If it is null, returns null or gives no url,
     * MediaUtils.getImageUri(mediaInfo, 0) is used. The result is null without a media session or
     * media info.
     */
    val imageUri: Uri?
        get() = remoteMediaClient
                    ?.takeIf { it.hasMediaSession() }
                    ?.let { client ->
                        client.mediaInfo?.let { mediaInfo ->
                            mediaInfo.metadata?.let { imagePicker?.onPickImage(it, imageHints) }?.url
                                ?: MediaUtils.getImageUri(mediaInfo, 0)
                        }
                    }

    /**
     * Built again on every access, so each onUpdate calls loadBitmap again, asking for an RGB_565
     * bitmap.
     */
    val placeHolder: Drawable
        get() = BundleDrawable.loadBitmap(context, Service.bundlePathOf(service), Bitmap.Config.RGB_565)
            ?.let { bitmap ->
                BundleDrawable(
                    BitmapDrawable(context.resources, bitmap),
                    0,
                    BundleDrawable.ScaleMode.CENTER
                )
            }
            ?: ColorDrawable(Color.TRANSPARENT)
}
