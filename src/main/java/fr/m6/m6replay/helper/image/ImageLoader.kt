package fr.m6.m6replay.helper.image

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.obnomex.component.layout.model.Image
import com.obnomex.component.layout.model.Theme
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

/**
 * Loads the images of layout entities into image views through Picasso.
 */
object ImageLoader {

    /**
     * Shows [image], sized to the view and cropped to fill it; null empties the view.
     */
    @JvmStatic
    fun load(imageView: ImageView, image: Image?) {
        clear(imageView)
        if (image == null) {
            return
        }
        imageView.contentDescription = image.caption
        Picasso.get()
            .load(ImageRequest.create(image.id).toUri())
            .fit()
            .centerCrop()
            .into(imageView)
    }

    /**
     * Shows the image of [imageKey] (an image id of the API, or an address), sized to the view and
     * cropped to fill it, with its corners rounded by [cornerRadius] pixels; [placeholder] stands
     * in while it loads. A null key empties the view.
     */
    @JvmStatic
    @JvmOverloads
    fun load(
        view: ImageView,
        imageKey: String?,
        imageCaption: String? = null,
        cornerRadius: Int = 0,
        placeholder: Drawable? = null
    ) {
        clear(view)
        view.contentDescription = imageCaption
        if (imageKey == null) {
            view.setImageDrawable(placeholder)
            return
        }
        var request = Picasso.get()
            .load(ImageRequest.create(imageKey).toUri())
            .fit()
            .centerCrop()
        if (placeholder != null) {
            request = request.placeholder(placeholder)
        }
        if (cornerRadius > 0) {
            request = request.transform(RoundedCorners(cornerRadius.toFloat()))
        }
        request.into(view)
    }

    /**
     * Cancels a pending load into the view and empties it.
     */
    @JvmStatic
    fun clear(imageView: ImageView) {
        Picasso.get().cancelRequest(imageView)
        imageView.setImageDrawable(null)
        imageView.contentDescription = null
    }

    /**
     * Shows the theme's background: its colour behind its image, either of which may be absent.
     */
    @JvmStatic
    fun loadBackground(imageView: ImageView, theme: Theme?) {
        imageView.setBackgroundColor(theme?.backgroundColor ?: 0)
        load(imageView, theme?.backgroundImage)
    }

    /** Draws the bitmap inside a rectangle whose corners are rounded by [radius] pixels. */
    private class RoundedCorners(private val radius: Float) : Transformation {
        override fun transform(source: Bitmap): Bitmap {
            val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            Canvas(output).drawRoundRect(RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()), radius, radius, paint)
            source.recycle()
            return output
        }

        override fun key(): String = "rounded($radius)"
    }
}

/** [ImageLoader.load] for the image of a key, as an extension of the view. */
fun ImageView.loadContent(
    imageKey: String?,
    imageCaption: String? = null,
    cornerRadius: Int = 0,
    placeholder: Drawable? = null
) = ImageLoader.load(this, imageKey, imageCaption, cornerRadius, placeholder)

/** [ImageLoader.clear] as an extension of the view. */
fun ImageView.cancelLoad() = ImageLoader.clear(this)
