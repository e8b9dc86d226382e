package fr.m6.m6replay.media.download

import com.google.android.exoplayer2.scheduler.Requirements
import download.DownloadStateConsumer
import fr.m6.m6replay.media.download.usecases.GetDownloadStatusUseCase
import functions.RxFunctions
import javax.inject.Inject
import observers.ConsumerObserver
import offline.AppDownloadManager
import offline.BaseDownloadService
import offline.DownloadItem
import tagging.DownloadTaggingPlan
import toothpick.Toothpick

class VideoDownloaderService : BaseDownloadService() {

    /**
     * Opened lazily because applicationContext is not available while the service's fields are
     * initialised; the first read happens in onCreate.
     */
    val scope by lazy { Toothpick.openScope(applicationContext)}

    private val downloadListener: AppDownloadManager.Listener =
        object : AppDownloadManager.Listener {
            override fun onInitialized(downloadManager: AppDownloadManager?) {
            }

            override fun onDownloadRemoved(
                downloadManager: AppDownloadManager?,
                download: DownloadItem?
            ) {
            }

            override fun onRequirementsStateChanged(
                downloadManager: AppDownloadManager?,
                requirements: Requirements?,
                notMetRequirements: Int
            ) {
            }

            override fun onIdle(downloadManager: AppDownloadManager?) {
            }

            override fun onWaitingForRequirementsChanged(downloadManager: AppDownloadManager?) {
            }

            override fun onDownloadsPausedChanged(
                downloadManager: AppDownloadManager?,
                downloadsPaused: Boolean
            ) {
            }

            // Only this callback acts. It maps each change to a DownloadState and hands it to
            // DownloadStateConsumer with the download id and any final exception.
            override fun onDownloadChanged(
                downloadManager: AppDownloadManager?,
                download: DownloadItem,
                finalException: Exception?
            ) {
                val id = download.request.id
                // The empty set means no download counts as preparing, so the status depends only
                // on the download's own state.
                getDownloadStatusUseCase.getStatus(download, emptySet())
                    .subscribe(ConsumerObserver(DownloadStateConsumer(this@VideoDownloaderService,
                        id, finalException), RxFunctions.onErrorMissing))
            }
        }

    @Inject
    lateinit var getDownloadStatusUseCase: GetDownloadStatusUseCase

    @Inject
    lateinit var appDownloadManager: AppDownloadManager

    @Inject
    lateinit var notificationFactory: ExoPlayerVideoDownloadNotificationFactory

    @Inject
    lateinit var downloadTaggingPlan: DownloadTaggingPlan

    override fun onCreate() {
        // Injection must come before the listener is registered, because the listener uses
        // getDownloadStatusUseCase.
        Toothpick.inject(this, scope)
        super.onCreate()
        appDownloadManager.addListener(downloadListener)
    }

    override fun onDestroy() {
        // Unregistered here so the manager stops calling back into a destroyed service.
        appDownloadManager.listeners.remove(downloadListener)
        super.onDestroy()
    }

}
