package app.authentication.model

import app.resources.BaseApplication
import toothpick.Toothpick

object AuthenticationStrategyHolder {
    /**
     * Resolved once from the application's Toothpick scope, on the first read of strategy.
     */
    private val strategyLazy: AuthenticationStrategy by lazy {
        val openScope = Toothpick.openScope(BaseApplication.getInstance())
        openScope.getInstance(AuthenticationStrategy::class.java)
    }

    val strategy: AuthenticationStrategy
        get() = strategyLazy
}
