/*
 * Gates a delegate cast feature on the "chromecastShownInCatalog" flag: false yields only Blocked,
 * while true or an empty lookup forwards the delegate's stream. It takes any CastFeature, so it
 * can wrap another gate.
 */
package app.cast3

import android.content.Context
import app.cast.CastRestriction
import app.config.ConfigStore
import io.reactivex.rxjava3.core.Observable
class ChromecastCatalogFeature(val config: ConfigStore, val delegate: CastFeature) : CastFeature {
    override fun observeVisible(): Observable<CastRestriction> =
            config.getBooleanAsync("chromecastShownInCatalog")
                    .defaultIfEmpty(true)
                    .flatMapObservable { shown -> if (shown) delegate.observeVisible() else Observable.just<CastRestriction>(CastRestriction.Blocked) }

    override fun start(context: Context) {
        delegate.start(context)
    }
}
