package fr.m6.m6replay.feature.drm.usecase

import domain.Single2
import app.video.api.StringConfigService

/**
 * Depends only on StringConfigService, so DefaultDrmServer or LegacyDrmServer can be supplied.
 */
class GetLiveUpfrontTokenUseCase(private val server: StringConfigService) : Single2
