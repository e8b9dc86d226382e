package fr.m6.m6replay.feature.offline.video.presentation

import app.cards.TotemItemView
import app.content.CatalogContent
import app.download.TemplateDownloadActionFactory
import app.itembinding.ItemBinder
import app.localvideo.DownloadPayload
import fr.m6.m6replay.feature.layout.binder.IconsHelper
import fr.m6.m6replay.feature.layout.binder.TemplateServiceIconTypeConfig

/**
 * Fills a card of the local video list from a downloaded CatalogContent: its texts, its click
 * listeners and its download action, which sits at action index 2 (the index the list's secondary
 * action handler acts on) and is rebuilt alone when a DownloadPayload arrives.
 */
class LocalVideoTemplateBinder(
    private val templateServiceIconTypeConfig: TemplateServiceIconTypeConfig,
    private val iconsHelper: IconsHelper,
    private val downloadActionFactory: TemplateDownloadActionFactory
) : ItemBinder<CatalogContent> {

    override fun bind(
        item: CatalogContent?,
        position: Int?,
        itemView: TotemItemView,
        onItemClick: (() -> Unit)?,
        onItemSelected: ((Int) -> Unit)?,
        onItemClicked: ((Int) -> Unit)?,
        onDismiss: (() -> Unit)?,
        onClose: (() -> Unit)?,
        onLongClick: (() -> Boolean)?,
        onRefresh: (() -> Unit)?
    ) {
        // A null item clears the card so a reused view keeps nothing from before.
        if (item == null) {
            itemView.clear()
            return
        }
        with(itemView) {
            setTitleText(item.title)
            setExtraTitleText(item.extraTitle)
            setDescriptionText(item.contentDescription)
            setActions(listOf(null, null, downloadActionFactory.createDownloadAction(item.id)))
            setOnItemClickListener(onItemClick)
            setOnItemSelectedListener(onItemSelected)
            setOnItemClickedListener(onItemClicked)
        }
    }

    /**
     * Only download payloads are handled: the download action is rebuilt for the item and set
     * at each index the payload names.
     */
    override fun bindPayloads(itemView: TotemItemView, payloads: List<Any>) {
        payloads.filterIsInstance<DownloadPayload>().forEach { payload ->
            val downloadAction = downloadActionFactory.createDownloadAction(payload.itemId)
            if (payload.actionInfo.primary) {
                itemView.setAction(downloadAction)
            }
            payload.actionInfo.secondary.forEach { index -> itemView.setActionAt(downloadAction, index) }
        }
    }
}
