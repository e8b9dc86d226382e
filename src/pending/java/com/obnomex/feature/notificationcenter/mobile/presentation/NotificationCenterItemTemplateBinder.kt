package com.obnomex.feature.notificationcenter.mobile.presentation

import android.view.View
import app.cards.TotemItemView
import fr.m6.m6replay.helper.image.ImageLoader
import app.itembinding.ItemBinder
import model.NotificationItem

class NotificationCenterItemTemplateBinder : ItemBinder {

    override fun bind(
        data: Any?,
        position: Int?,
        tornadoTemplate: TotemItemView,
        onItemClick: (() -> Unit)?,
        onSelected: ((Boolean) -> Unit)?,
        onSelectedAlt: ((Boolean) -> Unit)?,
        onClose: (() -> Unit)?,
        onDismiss: (() -> Unit)?,
        onAction: (() -> Unit)?,
        onSecondaryAction: (() -> Unit)?
    ) {
        // Null data clears the template and the image loader's state for the main image.
        val notification = data as NotificationItem?
        if (notification == null) {
            tornadoTemplate.clear()
            tornadoTemplate.mainImage?.let { ImageLoader.clear(it) }
        } else {
            // These fields are reset on every bind so a reused template keeps nothing from a
            // previous item. Only the item click listener is wired.
            tornadoTemplate.extraTitleText = null
            tornadoTemplate.descriptionText = null
            tornadoTemplate.mainImage?.visibility = View.GONE
            tornadoTemplate.setOnItemClickListener(onItemClick)
        }
    }

    /**
     * Payload updates are ignored, so partial rebinds change nothing.
     */
    override fun bindPayloads(tornadoTemplate: TotemItemView, payloads: List<Any>) {
    }
}
