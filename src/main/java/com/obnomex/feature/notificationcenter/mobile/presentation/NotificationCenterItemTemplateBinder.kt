/*
 * Binds a NotificationItem onto a TotemItemView. When the item is null, the view is cleared and
 * any pending image load is cancelled. Otherwise the extra title and description are blanked, the
 * main image is hidden and only the click listener is attached. No field of the item itself is
 * shown, and payload updates are ignored.
 */
package com.obnomex.feature.notificationcenter.mobile.presentation

import android.view.View
import app.cards.TotemItemView
import fr.m6.m6replay.helper.image.ImageLoader
import app.itembinding.ItemBinder
import model.NotificationItem

class NotificationCenterItemTemplateBinder : ItemBinder<NotificationItem> {

    override fun bind(
        data: NotificationItem?,
        position: Int?,
        tornadoTemplate: TotemItemView,
        onItemClick: (() -> Unit)?,
        onSelected: ((Int) -> Unit)?,
        onSelectedAlt: ((Int) -> Unit)?,
        onClose: (() -> Unit)?,
        onDismiss: (() -> Unit)?,
        isSelectable: (() -> Boolean)?,
        onSecondaryAction: (() -> Unit)?
    ) {
        val notification = data
        // Clearing the image request as well as the view stops an earlier image load from landing
        // on a recycled view.
        if (notification == null) {
            tornadoTemplate.clear()
            tornadoTemplate.mainImage?.let { ImageLoader.clear(it) }
        } else {
            tornadoTemplate.setExtraTitleText(null)
            tornadoTemplate.setDescriptionText(null)
            tornadoTemplate.mainImage?.visibility = View.GONE
            // Passing null here sets no click action. Every other callback parameter goes unused.
            tornadoTemplate.setOnItemClickListener(onItemClick)
        }
    }

    /**
     * Empty body: partial payload updates do nothing, so any visible change needs a full bind.
     */
    override fun bindPayloads(tornadoTemplate: TotemItemView, payloads: List<Any>) {
    }
}
