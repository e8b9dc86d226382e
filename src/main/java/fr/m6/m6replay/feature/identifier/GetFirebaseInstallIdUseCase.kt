/*
 * Wraps the Firebase Installations ID lookup in an RxJava Single that either succeeds with a
 * non-empty ID or fails.
 */
package fr.m6.m6replay.feature.identifier

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.installations.FirebaseInstallations

import fr.m6.m6replay.common.usecase.NoParamUseCase

import io.reactivex.Single

class GetFirebaseInstallIdUseCase : NoParamUseCase<Single<String>> {
    /**
     * The lookup starts again on each subscription, and its completion listener runs on the main
     * thread.
     */
    override fun execute(): Single<String> = Single.create { emitter ->
        FirebaseInstallations.getInstance()
                .id
                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, OnCompleteListener { task ->
                    // The result of a failed task can't be read
                    val installationId = if (task.isSuccessful) task.result else null
                    // A successful task whose ID is null or empty still counts as a failure.
                    if (task.isSuccessful && !installationId.isNullOrEmpty()) {
                        emitter.onSuccess(installationId)
                    } else {
                        // Uses the shared error when the task holds no exception, as happens for
                        // an empty ID.
                        emitter.onError(task.exception ?: FirebaseInstallIDException)
                    }
                })
    }
}
