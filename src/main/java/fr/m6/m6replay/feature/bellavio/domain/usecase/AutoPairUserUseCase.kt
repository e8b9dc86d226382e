package fr.m6.m6replay.feature.bellavio.domain.usecase

import fr.m6.m6replay.feature.bellavio.BellaVioDataCollector
import fr.m6.m6replay.feature.bellavio.data.api.BellaVioServer
import fr.m6.m6replay.common.usecase.UseCase
import app.authentication.model.AuthenticationRequest
import fr.m6.m6replay.feature.authentication.AuthenticationType
import fr.m6.m6replay.feature.bellavio.data.model.BellaVioReady
import io.reactivex.rxjava3.core.Completable

/**
 * Pairs the user's account with the box found by the data collector: the box's network is posted
 * for its type and id, under the device id.
 */
class AutoPairUserUseCase(
    private val server: BellaVioServer,
    private val bellaVioDataCollector: BellaVioDataCollector
) : UseCase<BellaVioReady, Completable> {

    override fun execute(param: BellaVioReady): Completable =
        server.service.updateBoxNetwork(
            AuthenticationRequest(AuthenticationType.Gigya),
            server.deviceIdProvider.deviceId.orEmpty(),
            server.platformCode,
            param.uid,
            param.boxType,
            param.boxId,
            param.network,
            param.networkId
        )
}
