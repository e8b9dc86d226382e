package fr.m6.m6replay.feature.offline

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import fr.m6.m6replay.feature.offline.download.DownloadImageUseCase
import java.io.IOException

/**
 * Puts one offline image in the image cache; built by app.work.AppWorkerFactory.
 */
class DownloadImageWorker(
    context: Context,
    params: WorkerParameters,
    private val downloadImageUseCase: DownloadImageUseCase
) : Worker(context, params) {

    override fun doWork(): Result {
        val url = inputData.getString(WorkManagerImageDownloader.KEY_URL) ?: return Result.failure()
        return try {
            downloadImageUseCase.downloadImage(url)
            Result.success()
        } catch (e: IOException) {
            // Network and cache failures are tried again later; an HTTP error is not.
            Result.retry()
        } catch (e: IllegalStateException) {
            Result.failure()
        }
    }
}
