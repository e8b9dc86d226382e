package fr.m6.m6replay.feature.norremex.domain

import app.session.SessionSource
import fr.m6.m6replay.feature.norremex.data.api.NorreMexServer
import fr.m6.m6replay.common.usecase.NoParamUseCase
import io.reactivex.rxjava3.core.Single

class FetchNorreMexUseCase(
    private val server: NorreMexServer,
    private val userManager: SessionSource
) :
    NoParamUseCase<Single<FetchNorreMexUseCase.FetchResult>> {

    /**
     * Without a current user uid, no request is sent and the result is NotAuthenticated.
     */
    override fun execute(): Single<FetchResult> {
        val uid = userManager.currentUserInfo()?.uid
            ?: return Single.just(FetchResult.NotAuthenticated)
        return server.service.getNorreMex(server.appId, uid)
            .map<FetchResult> { norreMex -> FetchResult.NorreMex(norreMex.isEnabled) }
    }

    /**
     * A fetch ends either as NotAuthenticated or as NorreMex carrying the current isOn flag.
     */
    sealed class FetchResult {
        object NotAuthenticated : FetchResult()

        data class NorreMex(
            val isOn: Boolean
        ) : FetchResult()
    }
}
