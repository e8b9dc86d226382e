/*
 * Purpose list row shown as an underlined link, identified by its title.
 */
package fr.m6.m6replay.feature.tcf.presentation.model

data class RedirectionItemUiModel(
    val title: String
) : PurposeUiModel(PurposeItemUiModelType.REDIRECTION)
