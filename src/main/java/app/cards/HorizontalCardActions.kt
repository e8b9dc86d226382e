package app.cards

import action.bindCallToAction
import action.setTextOrHideIfEmpty
import app.coroutines.AccountFormatter
import app.view.listeners.CallToActionHelper

class HorizontalCardActions(private val cardView: HorizontalCardView) :
    AccountFormatter() {

    /**
     * Besides the call-to-action, copies the download status onto the card. A null action passes
     * null status text.
     */
    override fun bindDownloadAction(
        callToActionHelper: CallToActionHelper,
        downloadAction: CardAction.DownloadAction?
    ) {
        bindCallToAction(callToActionHelper, downloadAction)
        cardView.downloadStatusView.setTextOrHideIfEmpty(downloadAction?.statusText)
    }
}
