/*
 * Not-castable child dialog for one media, which it reads from the required ARG_CASTABLE_MEDIA
 * argument in onCreate. It shows the media description as the title, and its action opens the
 * media's details.
 */
package cast.dialog

import android.os.Bundle
import fr.m6.m6replay.feature.cast.widget.dialog.CastableMedia
import fr.m6.m6replay.model.replay.Media
import fr.evradex.app.R

class CastableMediaDialog : CastNotCastableDialog() {
    private lateinit var castableMedia: CastableMedia

    override fun getContentTitle(): String {
        val media: Media = castableMedia.media
        var title = media.description ?: ""

        // A 100-character description becomes its first 57 characters plus "..." (60 characters),
        // and a trailing space is then added. A null description yields a single space.
        if (title.length > 60) {
            title = title.substring(0, 57) + "..."
        }
        
        return "$title "
    }

    override fun getUnavailableMessage(): String = getString(R.string.cast_contentUnavailable_message)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        castableMedia = requireArguments().getParcelable("ARG_CASTABLE_MEDIA")!!
    }

    override fun onActionClick() {
        showContentDetails(castableMedia)
    }
}
