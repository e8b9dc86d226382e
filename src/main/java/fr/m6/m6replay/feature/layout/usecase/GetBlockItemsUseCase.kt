package fr.m6.m6replay.feature.layout.usecase

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.layout.model.Item
import io.reactivex.Single

/**
 * Loads the items of one block from start for length items, pageSize items per request.
 */
interface GetBlockItemsUseCase : UseCase<GetBlockItemsUseCase.Param, Single<List<Item>>> {

    /**
     * A plain class, not a data class, so two Params with equal fields are not equal.
     */
    class Param(val sectionCode: String, val entityType: String, val entityId: String, val blockId: String, val start: Int, val length: Int, val pageSize: Int)
}
