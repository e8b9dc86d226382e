/*
 * Overrides the download binding of AccountFormatter for a HorizontalCardView. The action goes
 * through CallToActionUtils, then its status text, or null when there is no action, goes to the
 * card's status view.
 */
package app.cards

import action.CallToActionUtils
import app.coroutines.AccountFormatter
import app.view.listeners.CallToActionHelper
import fr.m6.m6replay.media.setTextOrHideIfEmpty

class HorizontalCardActions(private val cardView: HorizontalCardView) :
    AccountFormatter() {

    override fun bindDownloadAction(
        callToActionHelper: CallToActionHelper,
        downloadAction: CardAction.Download?
    ) {
        CallToActionUtils.bindActionItem(callToActionHelper, downloadAction)
        cardView.downloadStatusView.setTextOrHideIfEmpty(downloadAction?.statusText)
    }
}
