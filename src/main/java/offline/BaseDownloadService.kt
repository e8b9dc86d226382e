package offline

import android.app.Notification
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.PlatformScheduler
import com.google.android.exoplayer2.scheduler.Scheduler
import fr.evradex.app.R
import fr.m6.m6replay.media.download.ExoPlayerVideoDownloadNotificationFactory
import toothpick.Toothpick

/**
 * The ExoPlayer download service of the app: it runs the DownloadManager bound in the
 * application scope in the foreground, with the download notification on "download_channel".
 *
 * PlatformScheduler needs its JobService in the manifest:
 * `com.google.android.exoplayer2.scheduler.PlatformScheduler$PlatformSchedulerService`.
 */
abstract class BaseDownloadService : DownloadService(
    FOREGROUND_NOTIFICATION_ID,
    DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    CHANNEL_ID,
    R.string.exo_download_notification_channel_name,
    0
) {
    // The same scope the subclass injects from; read from onCreate on, once applicationContext
    // is set.
    private val applicationScope by lazy { Toothpick.openScope(applicationContext) }

    override fun getDownloadManager(): DownloadManager =
        applicationScope.getInstance(DownloadManager::class.java)

    // Restarts the service when the requirements are met again after the process died.
    override fun getScheduler(): Scheduler = PlatformScheduler(this, JOB_ID)

    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int
    ): Notification = applicationScope.getInstance(ExoPlayerVideoDownloadNotificationFactory::class.java)
        .buildNotification(downloads, notMetRequirements)

    companion object {
        const val CHANNEL_ID = "download_channel"
        const val FOREGROUND_NOTIFICATION_ID = 1
        const val JOB_ID = 1
    }
}
