/*
 * Shows the cast media's artwork in an ImageView through Picasso, with a bundled placeholder
 * drawable. On connect and on every status update it resolves a URI with getImageUri and passes it
 * through applyOrDefer, so a disabled binder keeps only the latest URI. The image picker is read
 * once, at construction, from the cast options.
 */
package app.cast4

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import fr.m6.m6replay.feature.cast.uicontroller.safeCastContext
import com.squareup.picasso.Picasso
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.MediaUtils
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.model.Service

class ImageBinder(
    private val imageView: ImageView,
    private val imageHints: ImageHints
) : CastUiController<Uri?>() {
    /**
     * Null when there is no cast context or any step of the options chain is missing; getImageUri
     * then uses MediaUtils.getImageUri.
     */
    private val imagePicker: ImagePicker?
    private val context: Context = imageView.context

    init {
        imagePicker = context.safeCastContext()?.castOptions?.castMediaOptions?.imagePicker
    }

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)
        applyOrDefer(getImageUri())
    }

    override fun applyValue(value: Uri?) {
        val uri = value?.toString()
        // A null or empty URI cancels any Picasso load still running for this view, so a late
        // result cannot replace the placeholder.
        if (uri.isNullOrEmpty()) {
            Picasso.get().cancelRequest(imageView)
            imageView.setImageDrawable(createPlaceholder())
        }
        else {
            val request = Picasso.get().load(uri)
            request.placeholder(createPlaceholder())
            request.into(imageView, null)
        }
    }

    override fun onRemoteChanged() {
        applyOrDefer(getImageUri())
    }

    fun getImageUri(): Uri? {
        // A media session is required; without one getImageUri returns null and applyValue shows
        // the placeholder.
        val mediaInfo = remoteMediaClient?.takeIf { it.hasMediaSession() }?.mediaInfo
        // No metadata gives null; a picker result that is missing or has no URI falls back to
        // MediaUtils.getImageUri.
        mediaInfo?.metadata?.let { metadata ->
            val image = imagePicker?.onPickImage(metadata, imageHints)
            if (image != null) {
                val uri = image.url
                if (uri != null) return uri
            }
            // Index 0 asks MediaUtils for the first image in the media info.
            return MediaUtils.getImageUri(mediaInfo, 0)
        }
        return null
    }

    fun createPlaceholder(): Drawable {
        val builder = BundleDrawable.Builder(context)
        // The placeholder path depends on the current media's service, so it is rebuilt on each
        // apply. RGB_565 stores no alpha, and a null build result falls back to a transparent
        // drawable.
        builder.path = Service.bundlePathOf(service)
        builder.config = Bitmap.Config.RGB_565
        return builder.build()
            ?: ColorDrawable(Color.TRANSPARENT)
    }
}
