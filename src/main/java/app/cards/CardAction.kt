/*
 * Models a card action: plain text with icon and description, or a download with its state.
 */
package app.cards

import android.graphics.drawable.Drawable

sealed class CardAction {
    data class Simple(val text: String?, val drawable: Drawable?, val contentDescription: String?) : CardAction()
    data class Download(val state: DownloadState, val contentDescription: String, val statusText: String?) : CardAction()
}
