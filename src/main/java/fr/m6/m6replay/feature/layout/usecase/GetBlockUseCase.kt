/*
 * Fetches one page of a single block from the layout server as a Single that emits the unwrapped
 * Block. BlockParams carries the section, entity and block coordinates with the pagination info,
 * and execute passes them, in that order, between the server's own customer name, app id and
 * capacity token.
 */
package fr.m6.m6replay.feature.layout.usecase

import com.obnomex.component.layout.model.Block
import fr.m6.m6replay.feature.layout.api.LayoutServer
import fr.m6.m6replay.feature.layout.model.NoConnectivityException
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import app.pagination.PaginationInfo

class GetBlockUseCase(private val server: LayoutServer) : UseCase<GetBlockUseCase.BlockParams, Single<Block>> {

    class BlockParams(
        val sectionCode: String,
        val entityType: String,
        val entityId: String,
        val blockId: String,
        val paginationInfo: PaginationInfo
    )

    override fun execute(params: BlockParams): Single<Block> {
        val sectionCode = params.sectionCode
        val entityType = params.entityType
        val entityId = params.entityId
        val blockId = params.blockId
        val paginationInfo = params.paginationInfo

        /**
         * Connectivity is checked once, when execute is called rather than when the Single is
         * subscribed, so a Single built while offline stays failed.
         */
        return if (server.connectivityChecker.isGranted()) {
            server.service.getBlock(
                server.customerName, server.appId, sectionCode, server.capacityToken,
                entityType,
                entityId, blockId, paginationInfo.count, paginationInfo.page
            )
                .map { response -> server.unwrapResponse(response) }
        } else {
            Single.error(NoConnectivityException())
        }
    }
}
