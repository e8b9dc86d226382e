package app.coroutines

import action.CallToActionBinder
import action.CallToActionUtils
import android.util.Log
import android.view.View
import app.cards.CardAction
import app.view.listeners.CallToActionHelper
import fr.m6.tornado.molecule.CallToActionView
import io.reactivex.rxjava3.core.Completable

/**
 * Call-to-action binder of the card templates. A simple action shows its icon and text; a download
 * action goes through [bindDownloadAction], which a card extends to show more of the download.
 */
open class AccountFormatter : CallToActionBinder {

    override fun bind(view: CallToActionView, action: CardAction.Simple?) {
        // GONE when there is neither text nor icon, so an empty slot takes no space.
        view.visibility = if (action?.text.isNullOrEmpty() && action?.drawable == null) View.GONE else View.VISIBLE
        view.icon = action?.drawable
        view.text = action?.text
        view.contentDescription = action?.contentDescription
    }

    override fun bindState(callToActionHelper: CallToActionHelper, action: CardAction.Download?) {
        bindDownloadAction(callToActionHelper, action)
    }

    open fun bindDownloadAction(callToActionHelper: CallToActionHelper, downloadAction: CardAction.Download?) {
        CallToActionUtils.bindActionItem(callToActionHelper, downloadAction)
    }

    /**
     * Unbinding binds no download, which hides the view and resets its state and progress.
     */
    override fun unbind(callToActionHelper: CallToActionHelper) {
        bindState(callToActionHelper, null)
    }

    companion object {
        /**
         * A token refused while the clock is not synchronised may come from a skewed device clock:
         * waits for the synchronisation with the server time, logging it when it fails.
         */
        @JvmStatic
        fun logClockSkew(clock: Completable) {
            clock.doOnError { Log.w("JwtHeaders", "Clock synchronisation failed", it) }
                .onErrorComplete()
                .blockingAwait()
        }
    }
}
