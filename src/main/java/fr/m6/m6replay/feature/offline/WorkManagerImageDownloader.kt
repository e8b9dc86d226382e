package fr.m6.m6replay.feature.offline

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.concurrent3.ListChangeListener
import java.util.concurrent.TimeUnit

/**
 * Downloads the offline images of the new list and deletes those that left it, each in its own
 * WorkManager job, so the work survives the process and waits for a network.
 */
class WorkManagerImageDownloader(
    private val workManager: WorkManager
) : ListChangeListener {

    override fun onChanged(oldList: List<String>, newList: List<String>) {
        val newUrls = newList.toSet()
        val oldUrls = oldList.toSet()
        oldUrls.filterNot { it in newUrls }.forEach { url ->
            val request = OneTimeWorkRequest.Builder(DeleteImageWorker::class.java)
                .setInputData(inputData(url))
                .build()
            workManager.enqueueUniqueWork(uniqueName(url), ExistingWorkPolicy.REPLACE, request)
        }
        newUrls.filterNot { it in oldUrls }.forEach { url ->
            val request = OneTimeWorkRequest.Builder(DownloadImageWorker::class.java)
                .setInputData(inputData(url))
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, BACKOFF_DELAY_SECONDS, TimeUnit.SECONDS)
                .build()
            // A delete or download of the same image still pending is replaced by the latest one.
            workManager.enqueueUniqueWork(uniqueName(url), ExistingWorkPolicy.REPLACE, request)
        }
    }

    private fun inputData(url: String): Data = Data.Builder().putString(KEY_URL, url).build()

    private fun uniqueName(url: String) = "offline_image:$url"

    companion object {
        const val KEY_URL = "url"
        private const val BACKOFF_DELAY_SECONDS = 30L
    }
}
