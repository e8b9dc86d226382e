/*
 * Shows a caption and a row of channel items, built from one OperatorsChannels value. Construction
 * inflates a fixed layout holding a title and a container. setOperatorsChannels sets the title,
 * then inflates one item per channel with its logo, title and optional link. An empty channel list
 * hides the whole view instead.
 */
package fr.m6.m6replay.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import fr.m6.m6replay.drawable.BundleDrawable
import fr.m6.m6replay.model.OperatorsChannels
import fr.evradex.app.R

class OperatorsChannelsView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    private var titleView: TextView? = null
    private var channelsContainer: ViewGroup? = null

    init {
        val inflater = LayoutInflater.from(context)
        // Attached to this view, so the title and container become its own children.
        inflater.inflate(R.layout.premium_subscription_operators_channels, this, true)
        orientation = VERTICAL
        // Both views are nullable, so later writes use safe calls and are skipped if the layout
        // lacks the ids.
        titleView = findViewById(R.id.operators_channels_title)
        channelsContainer = findViewById(R.id.channels_view_group)
    }

    fun setOperatorsChannels(operatorsChannels: OperatorsChannels) {
        // The caption is set even when the list is empty and the view is about to be hidden.
        titleView?.text = operatorsChannels.caption
        val channelsList = operatorsChannels.channels
        if (channelsList.isEmpty()) {
            // GONE takes the view out of the layout as well as hiding it.
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            val inflater = LayoutInflater.from(context)
            for (channel in channelsList) {
                // Inflated with the container as parent, so its layout params fit the container,
                // but it is not attached yet; it is added after being filled.
                val channelView = inflater.inflate(R.layout.operators_channel_item, channelsContainer, false)
                // Only channels with a link become clickable; a click opens the link with a view
                // intent through the view's context.
                channel.link?.let { link ->
                    channelView.setOnClickListener {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                    }
                }

                val channelImageView = channelView.findViewById<ImageView>(R.id.channel_image)
                // The logo drawable is built from the channel's logo path.
                channelImageView.setImageDrawable(
                    BundleDrawable.Builder(context).apply { path = channel.logoPath }.build()
                )

                val channelTitle = channelView.findViewById<TextView>(R.id.channel_number)
                // The channel title is shown in the view with the channel_number id.
                channelTitle.text = channel.title
                channelsContainer?.addView(channelView)
            }
        }
    }

    fun setColor(@ColorInt color: Int) {
        // Only the background color changes; the title and item colors stay as inflated.
        setBackgroundColor(color)
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
