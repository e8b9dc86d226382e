package tracklabel

interface TrackLabelStrings {

    /**
     * @return The string used to build the label of the audio tracks
     */
    val audioLabel: String?

    /**
     * @return The string used to build the label of the subtitle tracks
     */
    val subtitleLabel: String?

    /**
     * @return All the available subtitle labels
     */
    val availableLabels: Array<String?>

    /**
     * Labels for the off, forced and hearing-impaired subtitle entries; each may be null.
     */
    val subtitleOffLabel: String?
    val subtitleForcedLabel: String?
    val subtitleHearingImpairedLabel: String?
}
