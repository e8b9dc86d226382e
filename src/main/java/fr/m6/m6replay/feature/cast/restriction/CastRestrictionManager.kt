/*
 * Contract for cast restriction sources: a status stream plus a user-driven resolution action that
 * takes a Context.
 */
package fr.m6.m6replay.feature.cast.restriction

import android.content.Context

import fr.m6.m6replay.feature.cast.CastRestrictionStatus

import io.reactivex.Observable

interface CastRestrictionManager {

    fun getStatus(): Observable<CastRestrictionStatus>

    fun startResolution(context: Context)
}
