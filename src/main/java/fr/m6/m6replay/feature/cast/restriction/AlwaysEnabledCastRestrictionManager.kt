package fr.m6.m6replay.feature.cast.restriction

import android.content.Context
import app.cast.CastRestriction
import app.cast3.CastFeature
import app.policy.GmsPlayServicesApi
import castcontext.CastContextProvider
import g10.m_2
import r10.a_2
import s10.b_2

class AlwaysEnabledCastRestrictionManager(context: Context) : CastFeature {

    val restrictions: b_2<CastRestriction>

    init {
        // A missing cast context or missing options give a null code, which is treated as empty
        // below.
        val operatorCode = CastContextProvider.getCastContext(context)?.castOptions?.u
        val restriction = when {
            // No operator code blocks casting. Any non-empty code gives an operator restriction.
            operatorCode.isNullOrEmpty() -> CastRestriction.Blocked
            else -> CastRestriction.OperatorRestricted()
        }
        restrictions = a_2(GmsPlayServicesApi.initialization, m_2.t<CastRestriction>(restriction)).e() as b_2<CastRestriction>
    }

    override fun start(context: Context) {

    }

    override fun observeVisible(): m_2<CastRestriction> {
        return restrictions
    }

}
