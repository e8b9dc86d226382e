/*
 * Gates another restriction manager behind the castOn config flag and forwards resolution
 * unchanged.
 */
package fr.m6.m6replay.feature.cast.restriction

import android.content.Context

import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.feature.cast.CastRestrictionStatus

import io.reactivex.Observable

class ConfigCastRestrictionManager(private val config: Config,
                                   private val castRestrictionManager: CastRestrictionManager) : CastRestrictionManager {
    override fun getStatus(): Observable<CastRestrictionStatus> {
        // A missing castOn value defaults to 1, so the wrapped status is used. Any other value,
        // such as 0, yields a single UNAVAILABLE.
        return config.maybeInt("castOn").toSingle(1).flatMapObservable { enabled ->
            if (enabled == 1) {
                castRestrictionManager.getStatus()
            } else {
                Observable.just(CastRestrictionStatus.UNAVAILABLE)
            }
        }
    }

    override fun startResolution(context: Context) {
        castRestrictionManager.startResolution(context)
    }
}
