package fr.m6.m6replay.feature.layout.presentation

import fr.m6.m6replay.component.refresh.AutoRefreshStrategy

/**
 * A data class to hold the metadata of an entity layout.
 */
data class LayoutInfo(
    /** Current section code. */
    val sectionCode: String,
    /** Current entity type. */
    val entityType: String,
    /** Current entity ID. */
    val entityId: String,
    /** Layout page count. */
    val pageCount: Int,
    /** True if the layout can be refreshed. */
    val canRefreshLayout: Boolean,
    /** Auto refresh strategy forced for this layout, if any. */
    val forcedAutoRefreshStrategy: AutoRefreshStrategy?,
)
