/*
 * Header entry in the consent UI model list that carries only its title text.
 */
package consent.ui

data class HeaderVendorUiModel(
    val title: String
) : ConsentUiModel()
