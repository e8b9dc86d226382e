/*
 * On each get(), reads the restriction configured under the origin's config key and wraps it with
 * the context and origin in a new AccountRestrictionImpl.
 */
package fr.m6.m6replay.manager

import android.content.Context
import fr.m6.m6replay.component.config.Config
import fr.m6.m6replay.manager.AccountRestriction.Origin
import fr.m6.m6replay.manager.AccountRestriction.Restriction
import javax.inject.Provider

abstract class AccountRestrictionProvider
constructor(val context: Context,
            val config: Config,
            val origin: Origin) : Provider<AccountRestriction> {

    override fun get(): AccountRestriction {
        val restriction = Restriction.fromValue(config.get(origin.mConfigKey))
        // Any restriction except ONCE resets the stored shown-authentication flag to false on
        // every get. Only ONCE keeps a previously recorded flag.
        if (restriction != Restriction.ONCE) {
            origin.setHasShownAuthenticationInPreferences(context, false)
        }
        return AccountRestrictionImpl(context, restriction, origin)
    }
}
