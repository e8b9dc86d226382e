package app.cast4

data class MediaShareInfo(
    val mediaId: String,
    val text: String
) : TitledItem(text) {
    /**
     * title always mirrors text, which is also passed to TitledItem.
     */
    override val title
        get() = text

    override fun toString() = "MediaShareInfo"+"(mediaId=${mediaId}, text=${text})"
}
