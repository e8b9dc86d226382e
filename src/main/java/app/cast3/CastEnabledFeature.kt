package app.cast3

import android.content.Context
import app.cast.CastRestriction
import app.config.ConfigStore
import g10.m_2

/**
 * Same pattern keyed on the "castOn" flag; start is forwarded to the delegate unchanged.
 */
class CastEnabledFeature(val config: ConfigStore, val delegate: CastFeature) : CastFeature {
    override fun observeVisible(): m_2<CastRestriction> =
            config.getBooleanAsync("castOn")
                    .c(true)
                    .r { delegate.observeVisible() }

    override fun start(context: Context) {
        delegate.start(context)
    }
}
