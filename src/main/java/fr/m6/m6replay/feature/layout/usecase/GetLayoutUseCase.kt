package fr.m6.m6replay.feature.layout.usecase

import com.obnomex.component.layout.model.Layout
import fr.m6.m6replay.feature.layout.api.LayoutServer
import fr.m6.m6replay.feature.layout.model.NoConnectivityException
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/**
 * Fetches the layout of one entity of a section from the LayoutServer.
 */
class GetLayoutUseCase(val server: LayoutServer) : UseCase<GetLayoutUseCase.Param, Single<Layout>> {

    /**
     * pageCount is sent as nbPages: how many pages of each block come with the layout.
     */
    data class Param(
        val sectionCode: String,
        val entityType: String,
        val entityId: String,
        val pageCount: Int = 1
    )

    /**
     * When offline, the server is never called and the result fails with a
     * NoConnectivityException, as in GetBlockUseCase.
     */
    override fun execute(param: Param): Single<Layout> =
        if (server.connectivityChecker.isGranted()) {
            server.service.getLayout(
                server.customerName, server.appId, param.sectionCode, server.capacityToken,
                param.entityType, param.entityId, param.pageCount
            )
                .map { response -> server.unwrapResponse(response) }
        } else {
            Single.error(NoConnectivityException())
        }
}
