/*
 * Handles secondary actions on a catalog item shown in the local video list. Action code 2 opens
 * the contextual download action screen for that item through the fragment's view model. Every
 * other code is ignored.
 */
package app.localvideo

import com.obnomex.component.navigation.domain.ContextualDownloadActionDestination
import app.content.CatalogContent

class ItemSecondaryActionHandler(private val receiver: LocalVideoListFragment) :
    (List<CatalogContent>, CatalogContent, Int) -> Unit {
    override fun invoke(contents: List<CatalogContent>, content: CatalogContent, action: Int) {
        when (action) {
            // The destination is built from the tapped item's id, type, section and title, and the
            // contents list is not used.
            2 -> receiver.viewModel.navigate(
                ContextualDownloadActionDestination(
                    entityId = content.id,
                    entityType = content.type,
                    section = content.section,
                    title = content.title
                )
            )

            else -> {

            }
        }
    }
}
