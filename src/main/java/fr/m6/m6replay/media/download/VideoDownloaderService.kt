/*
 * Runs the download service and, while it is alive, turns every change the shared DownloadManager
 * reports into a DownloadState. A DownloadStateConsumer receives that state along with the
 * download id and its final exception. Dependencies come from the application's Toothpick scope in
 * onCreate. The listener is attached only after injection and is detached before the base class is
 * torn down.
 */
package fr.m6.m6replay.media.download

import com.google.android.exoplayer2.scheduler.Requirements
import download.DownloadStateConsumer
import fr.m6.m6replay.media.download.usecases.GetDownloadStatusUseCase
import io.reactivex.rxjava3.internal.functions.Functions
import javax.inject.Inject
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import com.google.android.exoplayer2.offline.DownloadManager
import offline.BaseDownloadService
import com.google.android.exoplayer2.offline.Download
import tagging.DownloadTaggingPlan
import toothpick.Toothpick

class VideoDownloaderService : BaseDownloadService() {

    /**
     * Lazy, because applicationContext is only usable once the service is attached; its first read
     * happens in onCreate.
     */
    val scope by lazy { Toothpick.openScope(applicationContext)}

    /**
     * Only onDownloadChanged reacts; every other callback is left empty.
     */
    private val downloadListener: DownloadManager.Listener =
        object : DownloadManager.Listener {
            override fun onInitialized(downloadManager: DownloadManager) {
            }

            override fun onDownloadRemoved(
                downloadManager: DownloadManager,
                download: Download
            ) {
            }

            override fun onRequirementsStateChanged(
                downloadManager: DownloadManager,
                requirements: Requirements,
                notMetRequirements: Int
            ) {
            }

            override fun onIdle(downloadManager: DownloadManager) {
            }

            override fun onWaitingForRequirementsChanged(
                downloadManager: DownloadManager,
                waitingForRequirements: Boolean
            ) {
            }

            override fun onDownloadsPausedChanged(
                downloadManager: DownloadManager,
                downloadsPaused: Boolean
            ) {
            }

            override fun onDownloadChanged(
                downloadManager: DownloadManager,
                download: Download,
                finalException: Exception?
            ) {
                val id = download.request.id
                // The empty set means the preparing check in getStatus never applies here, so the
                // state follows the download alone. A completed download with a keySetId is
                // reported asynchronously from the single scheduler.
                getDownloadStatusUseCase.getStatus(download, emptySet())
                    .subscribe(ConsumerSingleObserver(DownloadStateConsumer(this@VideoDownloaderService,
                        id, finalException), Functions.ON_ERROR_MISSING))
            }
        }

    @Inject
    lateinit var getDownloadStatusUseCase: GetDownloadStatusUseCase

    @Inject
    lateinit var appDownloadManager: DownloadManager

    @Inject
    lateinit var notificationFactory: ExoPlayerVideoDownloadNotificationFactory

    @Inject
    lateinit var downloadTaggingPlan: DownloadTaggingPlan

    override fun onCreate() {
        // Must come first, since the lateinit fields throw UninitializedPropertyAccessException if
        // read before injection, as the addListener call below does.
        Toothpick.inject(this, scope)
        super.onCreate()
        appDownloadManager.addListener(downloadListener)
    }

    override fun onDestroy() {
        // Mirrors onCreate: the listener is detached before the base teardown runs.
        appDownloadManager.removeListener(downloadListener)
        super.onDestroy()
    }

}
