package app.cast3

import android.content.Context
import app.cast.CastRestriction
import g10.m_2

/**
 * Cast entry point; a wrapper can take another implementation and forward start to it.
 */
interface CastFeature {
    fun start(context: Context)
    fun observeVisible(): m_2<CastRestriction>
}
