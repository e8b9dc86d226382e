/*
 * Reads eStat info from a replay unit's asset or from a live program's live info, and gives null
 * when any link in either chain is null; the serial always comes from one string resource,
 * whatever info or service is passed.
 */
package fr.m6.m6replay.media.reporter.estat.binder

import android.content.Context
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import fr.m6.m6replay.model.replay.EStatInfo
import fr.m6.m6replay.model.replay.MediaUnit
import fr.evradex.app.R

class DefaultEstatInfoProvider(
    private val context: Context
) : EstatInfoProvider {

    override fun getEstatInfo(unit: MediaUnit) = unit.assetUnit?.asset?.estatInfo

    override fun getSerial(estatInfo: EStatInfo, service: Service): String = context.getString(
        R.string.estat_streaming_serial
    )

    override fun getEstatInfo(program: TvProgram) = program.liveInfo?.estatInfo
}
