package tracklabel

interface TrackLabelStrings {

    /**
     * @return The string used to build the label of the audio tracks
     */
    fun getAudioLabel(): String

    /**
     * @return The string used to build the label of the subtitle tracks
     */
    fun getSubtitleLabel(): String

    /**
     * @return All the available subtitle labels
     */
    fun getAvailableLabels(): Array<String>

    /**
     * Labels for the off, forced and hearing-impaired subtitle entries.
     */
    fun getSubtitleOffLabel(): String
    fun getSubtitleForcedLabel(): String
    fun getSubtitleHearingImpairedLabel(): String
}
