/*
 * Shows the not-castable dialog for a DisplayableContent that could not be cast, read from the
 * arguments in onCreate. The message, the title and the action all depend on that content.
 */
package cast.dialog

import android.os.Bundle
import fr.m6.m6replay.feature.cast.widget.dialog.DisplayableContent
import fr.m6.m6replay.feature.cast.widget.dialog.LayoutCastableLive
import fr.evradex.app.R

/**
 * Dialog showing an error describing that the content isn't available.
 */
class UnavailableContentDialog : CastNotCastableDialog() {

    /**
     * The content that wasn't available for casting.
     */
    private lateinit var displayableContent: DisplayableContent

    override fun getUnavailableMessage(): String {
        // Live layout content gets the live-unavailable wording, and any other content gets the
        // generic content-unavailable wording.
        return if (displayableContent is LayoutCastableLive) {
            getString(R.string.cast_liveUnavailable_message)
        } else {
            getString(R.string.cast_contentUnavailable_message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        displayableContent = requireArguments().getParcelable("ARG_CASTABLE_CONTENT")!!
    }

    override fun onActionClick() {
        showContentDetails(displayableContent)
    }

    override fun getContentTitle(): String {
        // A null title becomes empty. A title longer than 60 characters, say 75, keeps its first
        // 59 and gains an ellipsis, 60 in total; a title of exactly 60 is kept. A trailing space
        // is always appended, so a null title yields a single space.
        var title = displayableContent.title ?: ""
        if (title.length > 60) {
            title = title.substring(0, 59) + "…"
        }
        return "$title "
    }
}
