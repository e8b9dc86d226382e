/*
 * Gates a delegate cast feature on the "castOn" config flag: a false value makes visibility emit
 * only Blocked, while true or an empty lookup forwards the delegate's stream. Start always passes
 * straight through.
 */
package app.cast3

import android.content.Context
import app.cast.CastRestriction
import app.config.ConfigStore
import io.reactivex.rxjava3.core.Observable
class CastEnabledFeature(val config: ConfigStore, val delegate: CastFeature) : CastFeature {
    override fun observeVisible(): Observable<CastRestriction> =
            config.getBooleanAsync("castOn")
                    .defaultIfEmpty(true)
                    .flatMapObservable { enabled -> if (enabled) delegate.observeVisible() else Observable.just<CastRestriction>(CastRestriction.Blocked) }

    override fun start(context: Context) {
        delegate.start(context)
    }
}
