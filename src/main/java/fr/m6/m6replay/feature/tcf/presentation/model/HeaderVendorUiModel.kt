/*
 * Header row in the vendor list, identified by its title text.
 */
package fr.m6.m6replay.feature.tcf.presentation.model

data class HeaderVendorUiModel(
    val title: String
) : VendorUiModel(type = 0) {

    override val key: String = "Header::$title"

}
