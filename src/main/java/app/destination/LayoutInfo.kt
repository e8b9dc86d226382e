/*
 * Value describing a layout to show: section, entity, page count, refresh options, optional
 * navigation and an overlay flag.
 */
package app.destination

import com.obnomex.component.layout.model.navigation.NavigationGroup
import timing.Delay

data class LayoutInfo(
    val sectionCode: String,
    val entityType: String,
    val entityId: String,
    val pageCount: Int,
    val canRefreshLayout: Boolean,
    val forcedAutoRefreshStrategy: Delay?,
    val navigation: List<NavigationGroup>?,
    val overlay: Boolean,
)
