package tagging

import com.obnomex.component.layout.model.Layout

/**
 * Reports the layout pages opened and the searches made.
 */
interface LayoutTaggingPlan {
    fun reportLayoutPageOpen(layout: Layout, sectionCode: String, requestedEntityType: String, requestedEntityId: String)

    fun reportSearch(query: String)
}
