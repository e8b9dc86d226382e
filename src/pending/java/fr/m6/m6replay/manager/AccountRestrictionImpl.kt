/*
 * Binds one Restriction to a context and an Origin, and forwards each AccountRestriction query to
 * that Restriction with the stored pair, so callers never pass them.
 */
package fr.m6.m6replay.manager

import android.content.Context
import fr.m6.m6replay.manager.AccountRestriction.Origin
import fr.m6.m6replay.manager.AccountRestriction.Restriction

class AccountRestrictionImpl(
    val mContext: Context,
    val mRestriction: Restriction,
    val mOrigin: Origin) : AccountRestriction {
    override fun shouldQuitIfNotLogged(): Boolean {
        return mRestriction.shouldQuitIfNotLogged(mContext, mOrigin)
    }

    /**
     * This is not an override, so it can be reached only through the concrete type and not through
     * AccountRestriction.
     */
    fun shouldBeLogged(): Boolean {
        return mRestriction.shouldBeLogged(mContext, mOrigin)
    }

    override fun canBeSkipped(): Boolean {
        return mRestriction.canBeSkipped(mContext, mOrigin)
    }

    override fun reportAuthenticationShown() {
        mRestriction.reportAuthenticationShown(mContext, mOrigin)
    }
}
