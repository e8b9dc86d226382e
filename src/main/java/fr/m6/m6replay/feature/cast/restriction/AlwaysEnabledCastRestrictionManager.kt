/*
 * Turns the cast receiver application ID into one cached restriction stream: Allowed when an ID is
 * set, Blocked otherwise.
 */
package fr.m6.m6replay.feature.cast.restriction

import android.content.Context
import app.cast.CastRestriction
import app.cast3.CastFeature
import app.policy.GmsPlayServicesApi
import fr.m6.m6replay.feature.cast.uicontroller.safeCastContext
import io.reactivex.rxjava3.core.Observable

class AlwaysEnabledCastRestrictionManager(context: Context) : CastFeature {

    val restrictions: Observable<CastRestriction>

    init {
        val operatorCode = context.safeCastContext()?.castOptions?.receiverApplicationId
        val restriction = when {
            // No operator code blocks casting. Any non-empty code allows it.
            operatorCode.isNullOrEmpty() -> CastRestriction.Blocked
            else -> CastRestriction.Allowed
        }
        // cache() subscribes upstream once and replays the restriction to every later observer.
        // The value is emitted only after logger finishes.
        restrictions = GmsPlayServicesApi.logger.andThen(Observable.just<CastRestriction>(restriction)).cache()
    }

    override fun start(context: Context) {

    }

    override fun observeVisible(): Observable<CastRestriction> {
        return restrictions
    }

}
