package fr.m6.m6replay.feature.layout.usecase

import fr.m6.m6replay.common.usecase.UseCase

interface GetBlockItemsUseCase : UseCase {

    /**
     * A plain class, not a data class, so two Params with equal fields are not equal.
     */
    class Param(val sectionCode: String, val entityType: String, val entityId: String, val blockId: String, val start: Int, val length: Int, val pageSize: Int)
}
