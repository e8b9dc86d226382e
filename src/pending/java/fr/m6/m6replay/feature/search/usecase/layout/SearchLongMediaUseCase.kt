package fr.m6.m6replay.feature.search.usecase.layout

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.search.api.layout.LayoutSearchServer
import fr.m6.m6replay.feature.search.viewmodel.SearchResourceManager

/**
 * Searches long media.
 * The result is a list of medias's cards, with title.
 */
class SearchLongMediaUseCase(
    val server: LayoutSearchServer,
    val resourceManager: SearchResourceManager,
    val convertSearchResultUseCase: ConvertSearchResultUseCase
) : UseCase
