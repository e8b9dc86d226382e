/*
 * Base for purpose list rows; typeItem lets the adapter pick a layout.
 */
package fr.m6.m6replay.feature.tcf.presentation.model

sealed class PurposeUiModel(
    val typeItem: PurposeItemUiModelType
)
