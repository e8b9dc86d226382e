/*
 * Decides from the cached account's signature timestamp whether to refresh account info. It
 * returns a Completable that refreshes only when that timestamp is older than the configured
 * maximum age, and it swallows refresh errors, so the Completable never signals an error.
 */
package fr.m6.m6replay.feature.account

import com.sollevia.gigya.GigyaManager
import fr.m6.m6replay.common.usecase.NoParamCompletableUseCase
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.time.api.ClockRepository
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

/**
 * Refresh the account details if too old
 */
class RefreshAccountInfoIfNecessaryUseCase(
    private val config: Config,
    private val gigyaManager: GigyaManager,
    private val clockRepository: ClockRepository
) : NoParamCompletableUseCase {

    override fun execute(): Completable {
        val account = gigyaManager.account
        val signatureTimestamp: Long? = account?.signatureTimestamp?.toLong()

        // With no account or no timestamp, nothing is refreshed. Example: gigyaSessionMaxAge 3600
        // becomes 3,600,000 ms; a timestamp of 1,000,000 plus that gives 4,600,000, which is below
        // a clock of 4,700,000, so the refresh runs.
        val shouldRefresh = signatureTimestamp != null && TimeUnit.SECONDS.toMillis(
            config.getLong(
                "gigyaSessionMaxAge"
            )
        ) + signatureTimestamp < clockRepository.currentTimeMillis()

        return if (shouldRefresh) {
            gigyaManager.refreshAccountInfo()
                .ignoreElement()
                .doOnError { }
                .onErrorComplete()
        } else {
            Completable.complete()
        }
    }
}
