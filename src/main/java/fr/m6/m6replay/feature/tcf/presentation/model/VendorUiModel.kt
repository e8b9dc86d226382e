/*
 * Base for vendor list rows: one fixed numeric type per subclass plus a key.
 */
package fr.m6.m6replay.feature.tcf.presentation.model

sealed class VendorUiModel(
    val type: Int
) {
    abstract val key: String
}
