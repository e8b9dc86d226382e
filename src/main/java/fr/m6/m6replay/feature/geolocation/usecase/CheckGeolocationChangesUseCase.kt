package fr.m6.m6replay.feature.geolocation.usecase

import fr.m6.m6replay.feature.geolocation.api.GeolocationCache
import fr.m6.m6replay.common.usecase.NoParamUseCase

/**
 * The cache is a plain constructor argument, not a stored property.
 */
class CheckGeolocationChangesUseCase(geolocationCache: GeolocationCache) : NoParamUseCase<Any>
