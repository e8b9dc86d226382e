/*
 * Fills a template card from a media item and routes taps back to a listener. bindMedia stores the
 * media and the listener, and the click handler set in init reads both at tap time, so a row
 * always reports its latest binding. Binding null clears the image and the template instead. Icons
 * are resolved through the supplied iconProvider.
 */
package search

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import app.cards.TotemItemView
import fr.m6.m6replay.helper.image.ImageLoader
import app.text.IconType
import com.obnomex.component.layout.model.Icon
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.Program
import java.text.SimpleDateFormat

internal class MediaViewHolder(private val template: TotemItemView, private val iconProvider: (Context, Icon) -> Drawable?) : RecyclerView.ViewHolder(template.view) {
    interface OnMediaClickListener {
        fun onMediaClick(media: Media?)
    }

    var media: Media? = null
    var listener: OnMediaClickListener? = null

    init {
        // Reads media and listener when tapped, not when registered, so rebinding a recycled row
        // changes what is reported.
        itemView.setOnClickListener { listener!!.onMediaClick(media) }
    }

    fun bindMedia(media: Media?, listener: OnMediaClickListener?, dateFormat: SimpleDateFormat, displayBroadcastDate: Boolean) {
        if (media != null) {
            this.media = media
            val mainImage = template.mainImage
            if (mainImage != null) {
                // Prefers the media's own image and falls back to its program's image; if both are
                // missing, null is passed to the loader.
                var mainImageUrl: String? = if (media.mainImage != null) media.mainImage.url else null
                if (mainImageUrl == null && media.program != null && media.program.mainImage != null) {
                    mainImageUrl = media.program.mainImage.url
                }
                ImageLoader.load(mainImage, mainImageUrl)
            }
            // Progress is watchedPercent out of a maximum of 100.
            template.setProgress(media.watchedPercent, 100)
            val program: Program? = media.program
            template.setTitleText(if (program != null) program.title else null)
            template.setExtraTitleText(media.description)
            // The date line appears only when requested and when maxProductValue is positive. The
            // value is formatted as epoch milliseconds, and 0 or a negative value leaves the line
            // empty.
            if (displayBroadcastDate && media.maxProductValue > 0) {
                template.setDetailsText(dateFormat.format(media.maxProductValue))
            } else {
                template.setDetailsText(null)
            }
            // The icon key is "csa" followed by the content rating code, used both as the icon
            // identifiers and as the template's label.
            val csaCode = "csa" + media.contentRating.code
            template.setPrimaryIcon(iconProvider(itemView.context, Icon(csaCode, csaCode, IconType.ICON)), csaCode)
            val mainService = Service.codeOf(media.mainService)
            template.setSecondaryIcon(iconProvider(itemView.context, Icon(mainService, mainService, IconType.SERVICE_ICON)), mainService)
        } else {
            val mainImage = template.mainImage
            if (mainImage != null) {
                ImageLoader.clear(mainImage)
            }
            template.clear()
            this.media = null
        }
        // Set even when media is null, so the listener always follows the last bind.
        this.listener = listener
    }

    companion object {
        const val NO_POSITION = 0
    }
}
