/*
 * List item in the consent list that carries only a title string.
 */
package consent.ui

data class RedirectionItemUiModel(
    val title: String
) : ConsentListItem()
