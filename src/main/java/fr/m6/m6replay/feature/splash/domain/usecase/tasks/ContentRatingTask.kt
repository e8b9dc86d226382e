/*
 * Loads content ratings by age group and uses them to initialise the global content rating manager
 * during splash. On success, the result reports the manager's initialised flag as read after init,
 * and child tasks may always run. Any error in the use case or in init becomes a failed result
 * that blocks child tasks, so the returned Single does not error.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import android.content.Context
import app.consent2.SplashTask
import app.consent2.SplashTaskResult
import fr.m6.m6replay.component.contentrating.domain.usecase.GetContentRatingUseCase
import fr.m6.m6replay.manager.M6ContentRatingManager
import io.reactivex.rxjava3.core.Single

class ContentRatingTask(
    private val getContentRatingUseCase: GetContentRatingUseCase,
    private val context: Context,
) : SplashTask {

    override fun execute(): Single<SplashTaskResult> {
        return getContentRatingUseCase.execute()
            .map {ratingByAgeGroupList ->
                M6ContentRatingManager.init(
                    context,
                    ratingByAgeGroupList,
                )

                SplashTaskResult(
                    succeeded = M6ContentRatingManager.sInitialized,
                    canExecuteChildrenTasks = true,
                    payload = null,
                )
            }
            .onErrorReturn {
                SplashTaskResult(
                    succeeded = false,
                    canExecuteChildrenTasks = false,
                    payload = null,
                )
            }
    }
}
