/*
 * Turns a downloaded layout into a saved Content, then brings the offline images in line with what
 * the download database now needs. mapIcons and mapImage convert layout-model icons and images
 * into their content-model counterparts. execute hands this instance, with the ids and the layout,
 * to SaveLayoutDownloadCallable, so the callable can reach the dependencies exposed below.
 */
package fr.m6.m6replay.feature.offline.download

import com.obnomex.component.layout.model.Icon
import com.obnomex.component.layout.model.Image
import app.content.Icon as Icon2
import app.content.IconEntry
import app.content.Image as Image2
import fr.m6.m6replay.media.manager.AssetManager
import app.navigation.model.SectionCodeSource
import app.session.SessionSource
import storage.StorageDatabase
import app.content.Content
import app.download.tasks.SaveLayoutDownloadCallable
import fr.m6.m6replay.feature.layout.model.LayoutDownload
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class SaveLayoutDownloadUseCase(
    @JvmField val downloadApi: StorageDatabase,
    @JvmField val extractPlayerMetadataUseCase: ExtractPlayerMetadataUseCase,
    @JvmField val userManager: SessionSource,
    @JvmField val profileStoreConsumer: SectionCodeSource,
    @JvmField val assetManager: AssetManager,
    @JvmField val synchronizeImagesUseCase: SynchronizeImagesUseCase
) {


     fun mapIcons(iconList: List<Icon>): List<IconEntry> {
        // mapIndexedNotNull keeps only the non-null results, and index is the icon's position in
        // iconList, so [a, b] yields entries with index 0 and 1.
        return iconList.mapIndexedNotNull { index, icon ->
            icon?.let {
                IconEntry(
                    index = index,
                    icon = Icon2(icon.type.name, icon.name, icon.caption)
                )
            }
        }
    }

    /**
     * Copies id, ratio and caption one to one into the content-model image.
     */
    fun mapImage(image: Image) = Image2(image.id, image.ratio, image.caption)

    /**
     * Builds and saves the content on the IO scheduler, then emits it once the images are
     * synchronized; failures come wrapped in a SaveLayoutDownloadException.
     */
    fun execute(contentId: String, section: String, type: String, layoutDownload: LayoutDownload): Single<Content> =
        Single.fromCallable { SaveLayoutDownloadCallable(this, layoutDownload, contentId, section, type).call() as Content }
            .flatMap { content ->
                Single.just(content).delaySubscription(
                    Completable.fromAction { synchronizeImagesUseCase.execute() }.subscribeOn(Schedulers.io())
                )
            }
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext { Single.error<Content>(SaveLayoutDownloadException(it)) }
}
