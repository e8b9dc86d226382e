package fr.m6.m6replay.media.usecase

import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase
import app.navigation.model.NavigationContextProvider
import app.time.TimeRepository

class UpdateLiveVideoItemsUseCase(private val timeRepository: TimeRepository,
                                  private val getLayoutUseCase: GetLayoutUseCase,
                                  private val navigationContextConsumer: NavigationContextProvider) {
}
