/*
 * Contract for a cast feature that is started with a Context and streams its visibility
 * restriction.
 */
package app.cast3

import android.content.Context
import app.cast.CastRestriction
import io.reactivex.rxjava3.core.Observable
interface CastFeature {
    fun start(context: Context)
    fun observeVisible(): Observable<CastRestriction>
}
