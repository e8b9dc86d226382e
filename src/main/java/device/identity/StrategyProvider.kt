/*
 * Gives static access to the identity strategy bound in the application's Toothpick scope. The
 * scope lookup runs once, on the first getIdentity call, and the strategy found is reused
 * afterwards, while the strategy's own getIdentity runs on every call.
 */
package device.identity

import app.authentication.model.AuthenticationInfo
import fr.m6.m6replay.CommonApplication
import toothpick.Toothpick

object StrategyProvider
{
    // Default lazy is synchronized, so concurrent first calls resolve the scope only once.
    private val strategyLazy: Lazy<IdentityStrategy> = lazy(DefaultStrategyFactory())

    fun getIdentity(): AuthenticationInfo
    {
        return strategyLazy.value.getIdentity()
    }

    private class DefaultStrategyFactory : () -> IdentityStrategy
    {
        override fun invoke(): IdentityStrategy
        {
            return Toothpick.openScope(CommonApplication.getInstance())
                .getInstance(IdentityStrategy::class.java)
        }
    }
}
