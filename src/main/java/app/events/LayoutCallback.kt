/*
 * Callbacks for layout screens: opening a layout, bookmark toggles, item actions, concurrent
 * blocks shown and navigation entries, with a nested object of static helpers mirroring two of
 * them.
 */
package app.events

import com.obnomex.component.layout.model.Action
import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Bookmark
import com.obnomex.component.layout.model.ConcurrentBlock
import com.obnomex.component.layout.model.Item
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.navigation.NavigationEntry

interface LayoutCallback {
    fun onLayoutOpened(layout: Layout, source: String, id: String, unused: String)
    /**
     * The layout may be null here and in the matching helper, unlike the other layout events; the
     * bookmark is nullable too.
     */
    fun onBookmarkToggled(layout: Layout?, block: Block, item: Item, bookmark: Bookmark?)

    fun onItemAction(layout: Layout, block: Block, item: Item, action: Action?)
    fun onConcurrentBlockShown(layout: Layout, block: Block, concurrentBlock: ConcurrentBlock)
    fun onNavigationEntry(entry: NavigationEntry)

    object LayoutTrackingHelper {
        @JvmStatic
        fun trackItemInteraction(layout: Layout, block: Block, item: Item, action: Action?) {

        }

        @JvmStatic
        fun trackBookmarkState(layout: Layout?, block: Block, item: Item, bookmark: Bookmark?) {

        }
    }
}
