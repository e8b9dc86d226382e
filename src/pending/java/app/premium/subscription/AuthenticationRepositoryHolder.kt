package app.premium.subscription

import app.resources.BaseApplication
import toothpick.Toothpick

object AuthenticationRepositoryHolder {
    /**
     * Resolved once from the application scope when first read.
     */
    val repositoryLazy: AuthenticationRepository by lazy {
        val openScope = Toothpick.openScope(BaseApplication.getInstance())
        openScope.getInstance(AuthenticationRepository::class.java)
    }
}
