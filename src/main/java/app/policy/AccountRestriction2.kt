/*
 * Binds one restriction to one origin and a context, so each call forwards to the restriction with
 * that same context and origin. isPending has no override modifier, so callers need this concrete
 * type to reach it.
 */
package app.policy

import android.content.Context
import fr.m6.m6replay.manager.AccountRestriction

/**
 * [AccountRestriction] that applies a [AccountRestriction.Restriction] to an
 * [AccountRestriction.Origin].
 */
class AccountRestriction2(
    private val context: Context,
    private val restriction: AccountRestriction.Restriction,
    private val origin: AccountRestriction.Origin
) : AccountRestriction {

    override fun isRestricted(): Boolean {
        return restriction.isRestricted(context, origin)
    }

    override fun isSkippable(): Boolean {
        return restriction.isSkippable(context, origin)
    }

    override fun skip() {
        restriction.skip(context, origin)
    }

    fun isPending(): Boolean {
        return restriction.isPending(context, origin)
    }

}
