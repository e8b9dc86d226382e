/*
 * Fills a TotemItemView from a layout Item, clears it when the item is null, and later applies
 * partial updates from bookmark and download payloads. bind sets the texts and the four numbered
 * icon slots through IconsHelper, loads images and wires the callbacks. It turns each Action into
 * a CardAction with createTornadoAction, using the ServiceIconType configured for the view's
 * class. Optional data comes from casting the item to source interfaces, so an item that lacks one
 * gets null or an empty value. bindPayloads reuses bindBookmark and the download action factory,
 * so a refresh needs no full rebind.
 */
package fr.m6.m6replay.feature.layout.binder

import android.content.Context
import app.blocks.BookmarkPayload
import app.blocks.DownloadPayload
import app.cards.CardAction
import app.cards.TotemItemView
import com.obnomex.component.layout.model.Action
import com.obnomex.component.layout.model.ClassicItem
import com.obnomex.component.layout.model.Item
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.VideoItem
import com.obnomex.component.layout.model.actionLinks
import com.obnomex.component.layout.model.bookmark
import com.obnomex.component.layout.model.extraTitle
import com.obnomex.component.layout.model.getIcon
import com.obnomex.component.layout.model.hasContextualActions
import com.obnomex.component.layout.model.secondaryActions
import com.obnomex.component.layout.model.title
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType
import fr.evradex.app.R
import app.itembinding.ItemBinder
import app.text.ContentAdvisorySource
import app.text.ImageHolder
import app.text.ImageSource
import app.text.LabelSource
import app.text.ProgressBarSource
import app.text.TitledItem
import app.text.isKnown
import app.download.TemplateDownloadActionFactory
import com.obnomex.component.layout.model.Icon
import fr.m6.m6replay.helper.image.ImageLoader

class TemplateBinderImpl(
        private val templateServiceIconTypeConfig: TemplateServiceIconTypeConfig,
        private val iconsHelper: IconsHelper,
        private val downloadActionFactory: TemplateDownloadActionFactory
) : ItemBinder<Item> {

    override fun bind(
            itemData: Item?,
            position: Int?,
            tornadoTemplate: TotemItemView,
            onItemClick: (() -> Unit)?,
            onItemSelected: ((Int) -> Unit)?,
            onItemClicked: ((Int) -> Unit)?,
            onDismiss: (() -> Unit)?,
            onClose: (() -> Unit)?,
            onLongClick: (() -> Boolean)?,
            onRefresh: (() -> Unit)?
    ) {
        val item = itemData
        // A null item takes the else branch, which clears image loads and then the view.
        if (item != null) {
            // Static stuff
            val serviceIconType = templateServiceIconTypeConfig.getIconType(tornadoTemplate.javaClass)

            tornadoTemplate.setTitleText(item.title)
            // The cast gives null for items that are not TitledItem, so the description is set to
            // null for them.
            tornadoTemplate.setDescriptionText((item as? TitledItem)?.description)
            tornadoTemplate.setExtraTitleText(item.extraTitle)
            // Icon slots 1 to 4 map to the primary icon, secondary icon, image and thumbnail. A
            // missing icon passes a null drawable and a null caption.
            tornadoTemplate.setPrimaryIcon(
                    iconsHelper.resolveDrawable(
                            tornadoTemplate.view.context,
                            item.getIcon(1),
                            serviceIconType
                    ),
                    item.getIcon(1)?.caption
            )
            tornadoTemplate.setSecondaryIcon(
                    iconsHelper.resolveDrawable(
                            tornadoTemplate.view.context,
                            item.getIcon(2),
                            serviceIconType
                    ),
                    item.getIcon(2)?.caption
            )
            tornadoTemplate.setImage(
                    iconsHelper.resolveDrawable(
                            tornadoTemplate.view.context,
                            item.getIcon(3),
                            serviceIconType
                    ),
                    item.getIcon(3)?.caption
            )
            tornadoTemplate.setThumbnail(
                    iconsHelper.resolveDrawable(
                            tornadoTemplate.view.context,
                            item.getIcon(4),
                            serviceIconType
                    ),
                    item.getIcon(4)?.caption
            )

            // Image views are optional on the template; only the ones present are loaded.
            tornadoTemplate.mainImage?.let { ImageLoader.load(it, (item as? ImageSource)?.image) }
            tornadoTemplate.iconImage?.let { ImageLoader.load(it, (item as? ImageHolder)?.secondaryImage) }

            // A null action, or one whose target is unknown, passes null.
            tornadoTemplate.setAction(
                    item.action?.createTornadoAction(
                            tornadoTemplate.view.context,
                            serviceIconType
                    )
            )
            tornadoTemplate.setOnItemClickListener(onItemClick)

            // Dynamic stuff
            bindBookmark(tornadoTemplate, item.bookmark?.state)

            tornadoTemplate.setOnDismissListener(onDismiss)
            // When the item has no contextual actions, null is passed for both the close and the
            // long-click listeners.
            tornadoTemplate.setOnCloseListener(onClose.takeIf { item.hasContextualActions })
            tornadoTemplate.setOnLongClickListener(onLongClick.takeIf { item.hasContextualActions })

            // map keeps null entries, so each secondary action stays at its index in the list.
            tornadoTemplate.setActions(item.secondaryActions.map {
                it?.createTornadoAction(tornadoTemplate.view.context, serviceIconType)
            })
            tornadoTemplate.setOnRefreshListener(onRefresh)
            tornadoTemplate.setOnItemSelectedListener(onItemSelected)

            // mapNotNull drops actions whose target gives no CardAction, so the detail list holds
            // only usable actions.
            val actions = item.actionLinks.mapNotNull {
                it.createTornadoAction(tornadoTemplate.view.context, serviceIconType)
            }
            tornadoTemplate.setDetailActions(actions)
            tornadoTemplate.setOnItemClickedListener(onItemClicked)

            // Current progress out of a max value of 100
            tornadoTemplate.setProgress((item as? ProgressBarSource)?.progressBar?.progressValue ?: 0, 100)

            (item as? ContentAdvisorySource)?.contentAdvisory?.let { contentAdvisory ->
                val iconDrawableApplier = { ctx: Context, icon: Icon -> iconsHelper.resolveDrawable(ctx, icon, serviceIconType) }
                val context = tornadoTemplate.view.context
                // Pictos that lack an icon, or whose drawable doesn't resolve, are dropped, and a
                // null pictos list becomes an empty one. Icons are set only when the item has a
                // content advisory.
                val icons = contentAdvisory.pictos?.mapNotNull {
                    val iconDrawable = it?.let { icon -> iconDrawableApplier(context, icon) }
                    val pair = if (iconDrawable != null && it != null) {
                        Pair(iconDrawable, it.caption)
                    } else {
                        null
                    }
                    pair
                }.orEmpty()
                tornadoTemplate.setIcons(icons)
            }

            // ClassicItem adds details, label, footer, badge, incentive and a background logo;
            // other item types bind nothing more.
            when (item) {
                is ClassicItem -> {
                    tornadoTemplate.setPosition(item.color)
                    tornadoTemplate.setDetailsText(item.details)
                    tornadoTemplate.setLabelText(item.extraDetails)
                    tornadoTemplate.setFooterText(item.highlight)
                    tornadoTemplate.setBadgeText(item.extraHighlight)
                    tornadoTemplate.setIncentive(item.incentive)

                    tornadoTemplate.backgroundImage?.let { ImageLoader.load(it, item.logo) }
                }
                is VideoItem -> {
                    // Nothing more to bind for video items
                }
            }
        } else {
            // Clear
            tornadoTemplate.mainImage?.let(ImageLoader::clear)
            tornadoTemplate.iconImage?.let(ImageLoader::clear)
            tornadoTemplate.backgroundImage?.let(ImageLoader::clear)

            tornadoTemplate.clear()
        }
    }

    /**
     * Payloads are applied in list order, so a later payload of the same kind overrides an earlier
     * one; payloads of any other type are ignored.
     */
    override fun bindPayloads(tornadoTemplate: TotemItemView, payloads: List<Any>) {
        payloads.forEach {
            when (it) {
                is BookmarkPayload -> {
                    bindBookmark(tornadoTemplate, it.state)
                }
                is DownloadPayload -> {
                    // One download action for the entity is set as the main action when primary is
                    // true. The same action is also placed at each listed secondary index and each
                    // listed detail index.
                    val downloadAction = downloadActionFactory.createDownloadAction(it.entityId)
                    if (it.actionInfo.primary) {
                        tornadoTemplate.setAction(downloadAction)
                    }
                    it.actionInfo.secondary.forEach { actionIndex -> tornadoTemplate.setActionAt(downloadAction, actionIndex) }
                    it.actionInfo.links.forEach { detailsActionIndex ->
                        tornadoTemplate.bindActionAt(downloadAction, detailsActionIndex)
                    }
                }
            }
        }
    }

    /**
     * A null state leaves the content description null; true gives the remove description and
     * false the add one.
     */
    private fun bindBookmark(tornadoTemplate: TotemItemView, bookmarked: Boolean?) {
        val context = tornadoTemplate.view.context
        tornadoTemplate.bindTracking(
                context.getString(R.string.bookmark_myList_action),
                bookmarked,
                bookmarked?.let {
                    context.getString(
                            if (it) R.string.bookmark_buttonRemove_cd else R.string.bookmark_buttonAdd_cd
                    )
                }
        )
    }

    private fun Action.createTornadoAction(context: Context, serviceIconType: ServiceIconType): CardAction? {
        // Targets that aren't known yield null before the when; Target.Unknown also maps to null
        // inside it.
        if (!target.isKnown) {
            return null
        }
        // App, Layout, Lock and Url all build the same simple action from the label and the
        // resolved icon. Download targets get the factory's download action for their id.
        return when (target) {
            is Target.Unknown -> null
            is Target.App -> CardAction.Simple(
                    label,
                    iconsHelper.resolveDrawable(context, icon, serviceIconType),
                    icon?.caption
            )
            is Target.Layout -> CardAction.Simple(
                    label,
                    iconsHelper.resolveDrawable(context, icon, serviceIconType),
                    icon?.caption
            )
            is Target.Lock -> CardAction.Simple(
                    label,
                    iconsHelper.resolveDrawable(context, icon, serviceIconType),
                    icon?.caption
            )
            is Target.Url -> CardAction.Simple(
                    label,
                    iconsHelper.resolveDrawable(context, icon, serviceIconType),
                    icon?.caption
            )
            is Target.Download -> downloadActionFactory.createDownloadAction((target as Target.Download).id)
        }
    }
}
