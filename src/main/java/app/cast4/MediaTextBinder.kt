/*
 * Shows one text from the cast media in a TextView, chosen by mode. Mode 0 selects the description
 * from the custom data, and any other value selects the series title from the metadata. The same
 * mode decides what is fetched on connect and on status updates, and how an empty value is hidden.
 * Values pass through applyOrDefer.
 */
package app.cast4

import android.view.View
import android.widget.TextView
import com.google.android.gms.cast.framework.CastSession

class MediaTextBinder(
    private val textView: TextView,
    private val mode: Int
) : CastUiController<String?>() {
    companion object {
        private const val MODE_DESCRIPTION = 0
    }

    override fun onSessionConnected(castSession: CastSession) {
        super.onSessionConnected(castSession)

        when (mode) {
            MODE_DESCRIPTION -> applyOrDefer(getDescription())
            else -> applyOrDefer(getSeriesTitle())
        }
    }

    override fun applyValue(value: String?) {
        showText(value)
    }

    override fun onRemoteChanged() {
        when (mode) {
            MODE_DESCRIPTION -> applyOrDefer(getDescription())
            else -> applyOrDefer(getSeriesTitle())
        }
    }

    /**
     * optString gives an empty string when the key is missing, and showText hides that as well.
     */
    fun getDescription(): String? {
        // Yields null without a media session, which hides the text.
        return remoteMediaClient
            ?.takeIf { it.hasMediaSession() }
            ?.mediaInfo
            ?.customData
            ?.optString("description")
    }

    /**
     * Unlike getDescription, this does not check for a media session, so it reads whatever media
     * info the client still holds.
     */
    fun getSeriesTitle(): String? {
        return remoteMediaClient
            ?.mediaInfo
            ?.metadata
            ?.getString("com.google.android.gms.cast.metadata.SERIES_TITLE")
    }

    fun showText(text: String?) {
        val visible = !text.isNullOrEmpty()
        when (mode) {
            MODE_DESCRIPTION -> {
                textView.text = text
                // GONE frees the description's layout space when it is empty.
                textView.visibility = if (visible) View.VISIBLE else View.GONE
            }
            else -> {
                textView.text = text
                // INVISIBLE keeps the series title's space, so the layout does not shift when the
                // title is empty.
                textView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}
