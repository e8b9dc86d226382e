package app.cast3

import android.content.Context
import app.cast.CastRestriction
import app.config.ConfigStore
import g10.m_2

/**
 * Reads the "chromecastShownInCatalog" config flag before consulting the delegate's visibility;
 * start is only forwarded.
 */
class ChromecastCatalogFeature(val config: ConfigStore, val delegate: CastFeature) : CastFeature {
    override fun observeVisible(): m_2<CastRestriction> =
            config.getBooleanAsync("chromecastShownInCatalog")
                    .c(true)
                    .r { delegate.observeVisible() }

    override fun start(context: Context) {
        delegate.start(context)
    }
}
