/*
 * Restriction manager holding a premium provider that must be assigned before it is read. Starting
 * resolution does nothing.
 */
package fr.m6.m6replay.feature.cast.restriction

import android.content.Context

import fr.m6.m6replay.feature.cast.CastRestrictionStatus
import fr.m6.m6replay.feature.premium.PremiumProvider

import io.reactivex.Observable

class PremiumCastRestrictionManager : CastRestrictionManager {
    lateinit var premiumProvider: PremiumProvider

    override fun getStatus(): Observable<CastRestrictionStatus> {
        throw NullPointerException()
    }

    override fun startResolution(context: Context) {
    }

}
