/*
 * Derives the local time zone offset from the geolocation and stores it, with Europe/Paris as the
 * server zone, in the time repository.
 */
package fr.m6.m6replay.feature.geolocation.usecase

import fr.m6.m6replay.model.Geoloc
import fr.m6.m6replay.common.usecase.UseCase
import java.util.TimeZone
import app.time.TimeRepository

class SetTimeZonesUseCase(private val timeRepository: TimeRepository) :
    UseCase<Geoloc?, Unit> {
    override fun execute(geoloc: Geoloc?) {
        val localTimeZone: TimeZone = TimeZone.getDefault()
        if (geoloc != null) {
            // lag is in hours: a lag of 2 gives 7,200,000 ms.
            localTimeZone.rawOffset = (geoloc.lag * 3600000L).toInt()
        }

        val parisZone: TimeZone = TimeZone.getTimeZone("Europe/Paris")
        timeRepository.serverTimeZone = parisZone
        timeRepository.localTimeZone = localTimeZone
    }
}
