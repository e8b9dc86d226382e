/*
 * Lets WorkManager build the two offline image workers with use cases taken from a Toothpick
 * scope, choosing the constructor by the worker's class name.
 */
package app.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import fr.m6.m6replay.feature.offline.DeleteImageWorker
import fr.m6.m6replay.feature.offline.DownloadImageWorker
import fr.m6.m6replay.feature.offline.download.DeleteImageUseCase
import fr.m6.m6replay.feature.offline.download.DownloadImageUseCase
import toothpick.Scope

/**
 * Builds the app's workers with their dependencies from the application scope. Other workers
 * (from libraries) get null, so WorkManager builds them itself.
 */
class AppWorkerFactory(private val scope: Scope) : WorkerFactory() {

    /**
     * WorkManager calls this each time it runs a worker. The use case is looked up in the scope at
     * that moment, so the scope must already hold its binding. The keys are read from the worker
     * classes themselves, so they follow a rename.
     */
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = when (workerClassName) {
        DownloadImageWorker::class.java.name -> DownloadImageWorker(
            appContext,
            workerParameters,
            scope.getInstance(DownloadImageUseCase::class.java)
        )
        DeleteImageWorker::class.java.name -> DeleteImageWorker(
            appContext,
            workerParameters,
            scope.getInstance(DeleteImageUseCase::class.java)
        )
        else -> null
    }
}
