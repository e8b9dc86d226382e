/*
 * Tells ordinary purpose rows apart from the redirection link row.
 */
package fr.m6.m6replay.feature.tcf.presentation.model

enum class PurposeItemUiModelType {
    ITEM, REDIRECTION
}
