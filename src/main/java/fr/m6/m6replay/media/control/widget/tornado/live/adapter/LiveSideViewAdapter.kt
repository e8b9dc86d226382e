/*
 * Creates the card views for the live side view and leaves all binding to
 * AbstractLiveSideViewAdapter. Every row shares one layout, so viewType is ignored.
 */
package fr.m6.m6replay.media.control.widget.tornado.live.adapter

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.m6.tornado.ServiceIconsProvider
import fr.m6.tornado.template.HorizontalCard
import fr.evradex.app.R

/**
 * [RecyclerView.Adapter] implementation for the live side view.
 * [LiveSideViewAdapter] displays one horizontal card per program of [tvPrograms].
 */
class LiveSideViewAdapter constructor(
    serviceIconsProvider: ServiceIconsProvider,
    listener: AbstractLiveSideViewAdapter.LiveSideViewListener
) : AbstractLiveSideViewAdapter(serviceIconsProvider, listener) {

    override fun onCreateViewHolder( parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context

        // The theme overlay wrapper makes the card's attributes resolve from the horizontal-card
        // style. attachToRoot is false because RecyclerView attaches the view itself.
        val view = LayoutInflater.from(ContextThemeWrapper(context,
            R.style.ThemeOverlay_Tornado_Template_HorizontalCard))
            .inflate(R.layout.layout_horizontalcard, parent, false)

        // The base class's onBindViewHolder casts back to this ViewHolder.
        return ViewHolder(HorizontalCard(view))
    }
}
