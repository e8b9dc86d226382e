/*
 * Decides where tapping a catalog item leads. The decision rests on that item's download status in
 * the view model's download manager. A Ready status opens the local media screen for the item's
 * id. Any other status opens the contextual download action screen, built from the item's id,
 * type, section and title.
 */
package app.localvideo

import com.obnomex.component.navigation.domain.ContextualDownloadActionDestination
import com.obnomex.component.navigation.domain.LocalMediaDestination
import app.content.CatalogContent
import fr.m6.m6replay.feature.offline.download.DownloadManager
import fr.m6.m6replay.feature.offline.video.viewmodel.LocalVideoListViewModel

class VideoClickHandler(private val receiver: LocalVideoListViewModel) :
    (List<CatalogContent>, CatalogContent) -> Unit {
    override fun invoke(contents: List<CatalogContent>, content: CatalogContent) {
        when (receiver.downloadManager.getStatus(content.id)) {
            is DownloadManager.Status.Ready -> receiver.navigate(LocalMediaDestination(content.id))
            else -> receiver.navigate(
                ContextualDownloadActionDestination(
                    entityId = content.id,
                    entityType = content.type,
                    section = content.section,
                    title = content.title
                )
            )
        }
    }
}
