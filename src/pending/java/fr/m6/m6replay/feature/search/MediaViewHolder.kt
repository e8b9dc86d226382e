/*
 * Shows one media item in a template-based row and reports clicks on it. bind either fills the
 * template from a media or, given null, cancels the image load and clears the template; both paths
 * then store the listener. The click handler is set once and reads the current media and listener
 * at tap time, so each rebind changes what a click reports.
 */
package fr.m6.m6replay.feature.search

import fr.m6.m6replay.helper.image.cancelLoad
import fr.m6.m6replay.helper.image.loadContent
import androidx.recyclerview.widget.RecyclerView

import fr.m6.m6replay.feature.layout.binder.IconsHelper
import fr.m6.m6replay.feature.layout.model.Icon
import fr.m6.m6replay.feature.layout.model.IconType
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Media
import fr.m6.tornado.template.TornadoTemplate

import java.text.SimpleDateFormat

internal class MediaViewHolder(
    private val template: TornadoTemplate,
    private val iconsHelper: IconsHelper
) : RecyclerView.ViewHolder(template.view) {

    private var listener: Listener? = null
    private var media: Media? = null

    init {
        // A click does nothing until both a listener and a media are set.
        itemView.setOnClickListener {
            val media = media
            listener?.let {
                if (media != null) {
                    it.onItemClick(media)
                }
            }
        }
    }

    interface Listener {
        fun onItemClick(media: Media)
    }

    fun bind(media: Media?, listener: Listener?, simpleDateFormat: SimpleDateFormat, showDate: Boolean) {
        if (media != null) {
            this.media = media
            with(template) {
                // Fall back to the program image when the media has none
                mainImage?.loadContent(media.mainImage?.mKey ?: media.mProgram?.mainImage?.mKey)
                // Progress is shown out of 100, so playbackPercentage is read as a value from 0 to
                // 100.
                setProgress(
                    media.playbackPercentage, 100)
                setTitleText(media.mProgram?.mTitle)
                setExtraTitleText(media.mTitle)
                // A lastAirDate of 0 or below, or showDate false, leaves the details text empty.
                setDetailsText(if (showDate && media.lastAirDate > 0) simpleDateFormat.format(media.lastAirDate) else null)
                // Builds a key such as csa12 for a rating age of 12 and uses it both to look up
                // the drawable and as the icon's second argument.
                with("csa${media.rating.age}") {
                    setIcon1Drawable(iconsHelper.getDrawable(itemView.context,
                                                                  Icon(this, this, IconType.ICON)), this)
                }
                with(Service.getCode(media.service)) {
                    setIcon2Drawable(iconsHelper.getDrawable(itemView.context,
                                                                  Icon(this, this, IconType.SERVICE_ICON)), this)
                }
            }
        } else {
            with(template) {
                mainImage?.cancelLoad()
                clear()
                // Dropping the media makes later clicks on this recycled row do nothing, even
                // though the listener is still set below.
                this@MediaViewHolder.media = null
            }
        }

        this.listener = listener
    }
}
