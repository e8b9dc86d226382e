/*
 * A ShareInfo that adds a media id and passes its text to the ShareInfo constructor.
 */
package app.cast4

import fr.m6.m6replay.feature.cast.uicontroller.ShareInfo

data class MediaShareInfo(
    val mediaId: String,
    override val text: String
) : ShareInfo(text) {

    override fun toString() = "MediaShareInfo"+"(mediaId=${mediaId}, text=${text})"
}
