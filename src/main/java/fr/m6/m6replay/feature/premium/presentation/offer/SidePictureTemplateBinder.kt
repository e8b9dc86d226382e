/*
 * Binds a SidePictureModel onto a TotemItemView: bind hands the item to bindModel, which either
 * resets the view when there is no item or fills it with logo, texts and picture. Each image view
 * is hidden when the model has no matching image, so the view's layout depends on which images are
 * present. bind uses only the item and the view. bindPayloads does nothing, so only a full bind
 * changes what is shown.
 */
package fr.m6.m6replay.feature.premium.presentation.offer

import android.content.Context
import android.os.Bundle
import androidx.core.view.isVisible
import app.itembinding.ItemBinder
import fr.m6.m6replay.feature.premium.presentation.offer.model.SidePictureModel
import app.tornado.template.DrawableProvider
import fr.m6.m6replay.helper.image.ImageLoader
import app.cards.TotemItemView

class SidePictureTemplateBinder(
    context: Context,
    private val serviceIconsProvider: DrawableProvider
) : ItemBinder<SidePictureModel> {


    fun bindModel(model: SidePictureModel?, tornadoTemplate: TotemItemView) {
        // With no model, the texts are cleared and both image views are handed to
        // ImageLoader.clear, so nothing from an earlier bind stays on screen.
        if (model == null) {
            with(tornadoTemplate) {
                clear()
                backgroundImage?.let { ImageLoader.clear(it) }
                mainImage?.let { ImageLoader.clear(it) }
            }
        } else {
            with(tornadoTemplate) {
                // The logo goes into the backgroundImage slot, not mainImage, and that view is
                // hidden whenever the model has no logo.
                backgroundImage?.let {
                    ImageLoader.load(it, model.logo)
                    it.isVisible = model.logo != null
                }

                setTitleText(model.title)
                setExtraTitleText(model.extraTitle)
                setDescriptionText(model.description)

                // The picture goes into mainImage and is hidden when the model has no image.
                mainImage?.let {
                    ImageLoader.load(it, model.image)
                    it.isVisible = model.image != null
                }
            }
        }
    }

    override fun bind(
        item: SidePictureModel?,
        position: Int?,
        tornadoTemplate: TotemItemView,
        onItemClick: (() -> Unit)?,
        onItemSelected: ((Int) -> Unit)?,
        onItemClicked: ((Int) -> Unit)?,
        onDismiss: (() -> Unit)?,
        onAction3: (() -> Unit)?,
        onAction4: (() -> Boolean)?,
        onAction5: (() -> Unit)?
    ) {
        // A null item goes to the clearing branch.
        bindModel(item, tornadoTemplate)
    }

    /**
     * Payload updates change nothing here; new content needs a full call to bind.
     */
    override fun bindPayloads(
        tornadoTemplate: TotemItemView,
        payloads: List<Any>
    ) {
    }
}
