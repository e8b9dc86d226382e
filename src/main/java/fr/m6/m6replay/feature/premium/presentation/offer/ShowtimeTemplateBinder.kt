/*
 * Binds a ShowtimeModel onto a TotemItemView card. A null model clears the card and cancels
 * pending image loads. Otherwise the images, texts, an optional action and the click listener are
 * set. Of the many ItemBinder callbacks, only the first is forwarded, as the item click, and
 * payload updates are ignored.
 */
package fr.m6.m6replay.feature.premium.presentation.offer

import androidx.core.view.isVisible
import app.itembinding.ItemBinder
import fr.m6.m6replay.feature.premium.presentation.offer.model.ShowtimeModel
import fr.m6.m6replay.helper.image.ImageLoader
import fr.m6.m6replay.helper.image.cancelLoad
import app.cards.CardAction
import app.cards.TotemItemView

class ShowtimeTemplateBinder : ItemBinder<ShowtimeModel> {

    override fun bind(
            item: ShowtimeModel?,
            position: Int?,
            itemView: TotemItemView,
            onClose: (() -> Unit)?,
            onItemSelected: ((id: Int) -> Unit)?,
            onItemClicked: ((id: Int) -> Unit)?,
            onDismiss: (() -> Unit)?,
            onAction: (() -> Unit)?,
            isEnabled: (() -> Boolean)?,
            onBadge: (() -> Unit)?) {
        // As in the other template binders, the first listener is the click on the item.
        bindModel(item, itemView, onClose)
    }

    fun bindModel(
            model: ShowtimeModel?,
            tornadoTemplate: TotemItemView,
            onItemClickListener: (() -> Unit)?) {
        // Clearing the card and cancelling its loads keeps an image requested for an earlier model
        // from appearing after the card has been emptied.
        if (model == null) {
            tornadoTemplate.clear()

            // Background logo
            tornadoTemplate.backgroundImage?.let { it.cancelLoad() }

            // Main image
            tornadoTemplate.mainImage?.let { it.cancelLoad() }

        } else {
            // Background logo
            tornadoTemplate.backgroundImage?.let {
                ImageLoader.load(it, model.logo)

                // The view is hidden when there is no logo. load is still called first, with the
                // null value.
                it.isVisible = model.logo != null
            }

            tornadoTemplate.setTitleText(model.title)
            tornadoTemplate.setDescriptionText(model.description)
            tornadoTemplate.setDetailsText(model.details)
            tornadoTemplate.setLabelText(model.extraDetails)

            // Main image
            tornadoTemplate.mainImage?.let {
                ImageLoader.load(it, model.image)

                it.isVisible = model.image != null
            }

            // When an action label exists, it is wrapped in CardAction.Simple with the other two
            // arguments null. Without an action or a label, null is passed.
            tornadoTemplate.setAction(model.action?.label?.let { CardAction.Simple(it, null, null) })
            tornadoTemplate.setOnItemClickListener(onItemClickListener)
        }
    }

    /**
     * Payload-only updates change nothing, so any change to the card needs a full bind.
     */
    override fun bindPayloads(tornadoTemplate: TotemItemView, payloads: List<Any>) {}
}
