/*
 * Binds one Program into a reused TotemItemView. bind clears the view when the item is null.
 * Otherwise it writes the title, extra title and description, resolves the two icon slots through
 * IconsHelper with the icon type configured for the view's class, loads the first image and passes
 * on the click callback. Payload updates do nothing.
 */
package fr.m6.m6replay.feature.offline.programs.presentation

import fr.m6.m6replay.helper.image.ImageLoader
import fr.m6.m6replay.feature.layout.binder.TemplateServiceIconTypeConfig
import app.content.Program
import fr.m6.m6replay.feature.layout.binder.IconsHelper
import app.support.AppHelpers.binarySearchItem
import app.itembinding.ItemBinder
import app.asset.AppUiUtils
import app.cards.TotemItemView

/**
 * Fills a TotemItemView from a Program: texts, two icon slots, main image and click listener.
 */
class LocalProgramTemplateBinder(
    private val templateServiceIconTypeConfig: TemplateServiceIconTypeConfig,
    private val iconsHelper: IconsHelper
) : ItemBinder<Program> {

    override fun bindPayloads(itemView: TotemItemView, payloads: List<Any>) {
    }

    override fun bind(
        item: Program?,
        position: Int?,
        tornadoTemplate: TotemItemView,
        onItemClick: (() -> Unit)?,
        onItemSelected: ((Int) -> Unit)?,
        onSecondaryItemSelected: ((Int) -> Unit)?,
        onClose: (() -> Unit)?,
        onActionClick: (() -> Unit)?,
        onLongClick: (() -> Boolean)?,
        onDismiss: (() -> Unit)?,
    ) {
        // A null item clears the view and its main image so a reused view keeps nothing from
        // before.
        val program =
            item
                ?: return tornadoTemplate.clear().also { tornadoTemplate.mainImage?.let { ImageLoader.clear(it) } }

        // The icon type is looked up by the template's runtime class, so the icon style depends on
        // which TotemItemView subclass is being bound.
        val iconType = templateServiceIconTypeConfig.getIconType(tornadoTemplate.javaClass)

        with(tornadoTemplate) {
            setTitleText(program.title)
            setExtraTitleText(program.extraTitle)
            setDescriptionText(program.programDescription)

            // Icon entry 1 feeds the primary slot. When it is not found, both the icon given to
            // resolveDrawable and the caption passed on are null.
            val logo = program.icons.binarySearchItem(1)
            setPrimaryIcon(
                iconsHelper.resolveDrawable(view.context, logo?.let { AppUiUtils.toIcon(it) }, iconType),
                logo?.caption
            )

            val icon = program.icons.binarySearchItem(2)

            setSecondaryIcon(
                iconsHelper.resolveDrawable(view.context, icon?.let { AppUiUtils.toIcon(it) }, iconType),
                icon?.caption
            )

            mainImage?.let {
                // Only the first image is used. An empty images list passes a null id and a null
                // caption to ImageLoader.load.
                ImageLoader.load(it, program.images.firstOrNull()?.id, program.images.firstOrNull()?.caption)
            }

            // The click callback is passed on every bind, even when it is null.
            setOnItemClickListener(onItemClick)
        }
    }
}
