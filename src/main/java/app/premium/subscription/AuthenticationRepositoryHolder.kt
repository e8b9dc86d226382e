/*
 * Lazy lookup of the AuthenticationRepository from the Toothpick scope of the application
 * instance. Despite its name, repositoryLazy yields the repository itself, not a Lazy.
 */
package app.premium.subscription

import fr.m6.m6replay.CommonApplication
import toothpick.Toothpick

object AuthenticationRepositoryHolder {
    val repositoryLazy: AuthenticationRepository by lazy {
        val openScope = Toothpick.openScope(CommonApplication.getInstance())
        openScope.getInstance(AuthenticationRepository::class.java)
    }
}
