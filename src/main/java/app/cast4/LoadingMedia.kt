/*
 * A MediaState case carrying a media id, which toString prints.
 */
package app.cast4

data class LoadingMedia(val mediaId: String) : MediaState() {
    override fun toString() = "LoadingMedia" +"(mediaId=$mediaId)"
}
