package fr.m6.m6replay.feature.geolocation.usecase

import fr.m6.m6replay.feature.geolocation.api.GeolocationCache
import functional.Supplier

/**
 * The cache is a plain constructor argument, not a stored property.
 */
class CheckGeolocationChangesUseCase(geolocationCache: GeolocationCache) : Supplier<Any>
