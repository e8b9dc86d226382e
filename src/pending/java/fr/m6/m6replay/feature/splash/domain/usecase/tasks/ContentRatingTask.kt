package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import android.content.Context
import fr.m6.m6replay.component.contentrating.domain.usecase.GetContentRatingUseCase
import fr.m6.m6replay.manager.M6ContentRatingManager
import io.reactivex.Single

class ContentRatingTask(
    private val getContentRatingUseCase: GetContentRatingUseCase,
    private val context: Context,
) : SplashTask {

    /**
     * Success comes from the manager's sInitialized flag read after init, not from the fetch
     * alone.
     */
    override fun execute(): Single<SplashTaskResult> {
        return getContentRatingUseCase.execute()
            .map {ratingByAgeGroupList ->
                M6ContentRatingManager.init(
                    context,
                    ratingByAgeGroupList,
                )

                SplashTaskResult(
                    isSuccessful = M6ContentRatingManager.sInitialized,
                    hasCompleted = true,
                )
            }
            .onErrorReturn {
                SplashTaskResult(
                    isSuccessful = false,
                    hasCompleted = false,
                )
            }
    }
}
