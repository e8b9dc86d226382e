package fr.m6.m6replay.feature.search.usecase.layout

import fr.m6.m6replay.common.usecase.UseCase
import fr.m6.m6replay.feature.search.api.layout.LayoutSearchServer
import fr.m6.m6replay.feature.search.viewmodel.SearchResourceManager

/**
 * Searches programs.
 * The result is a list of programs's jacket cards, with title.
 */
class SearchProgramUseCase(
    val server: LayoutSearchServer,
    val resourceManager: SearchResourceManager,
    val convertSearchResultUseCase: ConvertSearchResultUseCase
) : UseCase
