/*
 * Supplies eStat data for replay units and for live programs, plus a serial for an info and
 * service pair; all three methods may return null.
 */
package fr.m6.m6replay.media.reporter.estat.binder

import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import fr.m6.m6replay.model.replay.EStatInfo
import fr.m6.m6replay.model.replay.MediaUnit

interface EstatInfoProvider {
    fun getEstatInfo(unit: MediaUnit): EStatInfo?
    fun getEstatInfo(program: TvProgram): EStatInfo?
    fun getSerial(estatInfo: EStatInfo, service: Service): String?
}
