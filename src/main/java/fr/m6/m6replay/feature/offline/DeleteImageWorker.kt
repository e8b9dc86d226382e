/*
 * WorkManager job that reads an image URL from its input and asks DeleteImageUseCase to remove
 * that image, then reports success, failure or retry.
 */
package fr.m6.m6replay.feature.offline

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import fr.m6.m6replay.feature.offline.download.DeleteImageUseCase
import java.io.IOException

/**
 * Removes one offline image from the image cache; built by app.work.AppWorkerFactory.
 */
class DeleteImageWorker(
    context: Context,
    params: WorkerParameters,
    private val deleteImageUseCase: DeleteImageUseCase
) : Worker(context, params) {

    override fun doWork(): Result {
        // Without a URL nothing can be retried, so the job fails for good.
        val url = inputData.getString(WorkManagerImageDownloader.KEY_URL) ?: return Result.failure()
        return try {
            deleteImageUseCase.deleteImage(url)
            Result.success()
        } catch (e: IOException) {
            Result.retry()
        }
    }
}
