/*
 * Holds the string-config token service for live upfront tokens and defines no operations.
 */
package fr.m6.m6replay.feature.drm.usecase

import app.video.api.StringConfigService

class GetLiveUpfrontTokenUseCase(val server: StringConfigService)
