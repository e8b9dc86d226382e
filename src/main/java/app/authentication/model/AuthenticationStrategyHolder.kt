/*
 * Process-wide access point to the AuthenticationStrategy. The first read fetches it from the
 * Toothpick scope opened on the application instance, and later reads reuse that same instance.
 */
package app.authentication.model

import fr.m6.m6replay.CommonApplication
import toothpick.Toothpick

object AuthenticationStrategyHolder {
    private val strategyLazy: AuthenticationStrategy by lazy {
        val openScope = Toothpick.openScope(CommonApplication.getInstance())
        openScope.getInstance(AuthenticationStrategy::class.java)
    }

    val strategy: AuthenticationStrategy
        get() = strategyLazy
}
