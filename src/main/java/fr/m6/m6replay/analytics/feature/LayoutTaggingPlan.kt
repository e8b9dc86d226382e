/*
 * Declares the layout reporting hooks. None has a body, so an implementer must override all five.
 */
package fr.m6.m6replay.analytics.feature

import fr.m6.m6replay.analytics.TaggingPlanMarker
import fr.m6.m6replay.feature.layout.model.Action
import fr.m6.m6replay.feature.layout.model.Block
import fr.m6.m6replay.feature.layout.model.Bookmark
import fr.m6.m6replay.feature.layout.model.ConcurrentBlock
import fr.m6.m6replay.feature.layout.model.Item
import fr.m6.m6replay.feature.layout.model.Layout
import fr.m6.m6replay.feature.layout.model.NavigationEntry

/**
 * Reporting hooks for the layout pages: page views, navigation entries and the clicks in blocks.
 */
interface LayoutTaggingPlan : TaggingPlanMarker {
    /**
     * The page-open hook gets the section code and the requested entity type and id as plain
     * strings. Each click hook except the navigation entry click names the layout, block and item
     * the click came from.
     */
    fun reportLayoutPageOpen(layout: Layout, sectionCode: String, requestedEntityType: String, requestedEntityId: String)
    fun reportNavigationEntryClick(navigationEntry: NavigationEntry)
    fun reportActionClick(layout: Layout, block: Block, item: Item, action: Action)
    fun reportBookmarkClick(layout: Layout, block: Block, item: Item, bookmark: Bookmark)
    fun reportSelectorClick(layout: Layout, block: Block, concurrentBlock: ConcurrentBlock)
}
