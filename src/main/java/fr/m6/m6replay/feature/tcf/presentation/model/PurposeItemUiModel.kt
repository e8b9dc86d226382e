/*
 * Expandable purpose row carrying optional legitimate-interest and consent column titles, always
 * tagged with the ITEM kind.
 */
package fr.m6.m6replay.feature.tcf.presentation.model

import fr.m6.m6replay.feature.tcf.domain.model.Purpose

data class PurposeItemUiModel(
    val purpose: Purpose,
    val legitimateInterestTitle: String?,
    val consentTitle: String?,
    val expanded: Boolean
) : PurposeUiModel(PurposeItemUiModelType.ITEM)
