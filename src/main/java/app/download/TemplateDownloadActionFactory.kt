package app.download

import app.cards.CardAction

/**
 * Builds the download action a card shows for an entity, from that entity's download status.
 */
interface TemplateDownloadActionFactory {
    fun createDownloadAction(entityId: String): CardAction.Download
}
