package app.policy

import android.content.Context
import app.config.ConfigStore
import fr.m6.m6replay.manager.AccountRestriction

/**
 * Provides a [AccountRestriction] based on [AccountRestriction.Origin].
 */
abstract class AccountRestrictionProvider(
    private val context: Context,
    private val config: ConfigStore,
    private val origin : AccountRestriction.Origin
) : javax.inject.Provider<AccountRestriction> {

    /**
     * Reads config on every call, so a changed value applies at the next get.
     */
    override fun get(): AccountRestriction {
        // Get restriction from config.
        val restriction = AccountRestriction.Restriction.fromValue(config.getString(origin.configKey))

        // Clears the pending state of the origin unless the restriction applies once.
        if (restriction != AccountRestriction.Restriction.ONCE) {
            // Runs on every get for any restriction other than ONCE, before the wrapper is built.
            origin.setPending(context, false)
        }
        return AccountRestriction2(context, restriction, origin)
    }
}
