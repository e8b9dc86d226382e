/*
 * Decides whether the cached geolocation lies in at least one of the requested area ids.
 */
package fr.m6.m6replay.feature.geolocation.usecase

import fr.m6.m6replay.feature.geolocation.api.GeolocationCache
import fr.m6.m6replay.common.usecase.UseCase

class CanAccessAreasUseCase(private val geolocCache: GeolocationCache) :
    UseCase<CanAccessAreasUseCase.Param, Boolean> {
    data class Param(val areas: List<Int>?, val allowIfAbsent: Boolean)

    override fun execute(param: Param): Boolean {
        /**
         * If areas are given but nothing is cached yet, allowIfAbsent is returned unchanged.
         */
        var result = param.allowIfAbsent
        val areas = param.areas
        if (!areas.isNullOrEmpty()) {
            val geoloc =
                geolocCache.geoloc
            if (geoloc != null) {
                // Once a geolocation is known, access needs an overlap: areas [1, 2] against
                // geoloc areas [2, 5] gives true, against [3] gives false.
                result = false
                for (area in areas) {
                    if (geoloc.getAreas().contains(area)) {
                        result = true
                        break
                    }
                }
            }
        } else {
            // No area restriction: access is always granted
            result = true
        }
        return result
    }
}
