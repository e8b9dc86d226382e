package fr.m6.m6replay.helper.image

import android.widget.ImageView
import com.obnomex.component.layout.model.Image
import com.obnomex.component.layout.model.Theme
import com.squareup.picasso.Picasso

/**
 * Loads the images of layout entities into image views through Picasso.
 */
object ImageLoader {

    /**
     * Shows [image], sized to the view and cropped to fill it; null empties the view.
     */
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
     * Cancels a pending load into the view and empties it.
     */
    fun clear(imageView: ImageView) {
        Picasso.get().cancelRequest(imageView)
        imageView.setImageDrawable(null)
        imageView.contentDescription = null
    }

    /**
     * Shows the theme's background: its colour behind its image, either of which may be absent.
     */
    fun loadBackground(imageView: ImageView, theme: Theme?) {
        imageView.setBackgroundColor(theme?.backgroundColor ?: 0)
        load(imageView, theme?.backgroundImage)
    }
}
