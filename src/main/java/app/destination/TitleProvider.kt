package app.destination

/**
 * Interface marking a destination that can provide a title and a subtitle.
 */
interface TitleProvider {

    /**
     * @return the title of the destination.
     */
    fun getTitle(): String

    /**
     * @return the subtitle of the destination.
     */
    fun getSubtitle(): String
}
