package items

/**
 * A row of the TCF purposes screen (TcfPurposesViewModel): a section title, a mandatory purpose,
 * which offers no choice, or a legitimate-interest purpose with its selection.
 */
sealed class PurposeListItem {
    data class TitleItem(val title: String) : PurposeListItem()

    data class MandatoryPurposeItem(
        val id: Int,
        val title: String,
        val description: String,
    ) : PurposeListItem()

    data class PurposeItem(
        val id: Int,
        val title: String,
        val description: String,
        val isSelected: Boolean,
    ) : PurposeListItem()
}
