/*
 * Groups a live program's layout, titles, optional start and end timestamps, start-over and
 * Chromecast flags, analytics bag and entity for the player controls.
 */
package playercontrol

import com.obnomex.component.layout.model.Bag
import com.obnomex.component.layout.model.Entity
import com.obnomex.component.layout.model.Layout

data class LiveControlContent(
    val layout: Layout,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val startTitle: String?,
    val endTitle: String?,
    val startTimestamp: Long?,
    val endTimestamp: Long?,
    val startOver: Boolean?,
    val chromecast: Boolean,
    val analytics: Bag?,
    val entity: Entity,
)
