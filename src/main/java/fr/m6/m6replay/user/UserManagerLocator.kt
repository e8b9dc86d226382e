/*
 * Fetches the UserManager from the Toothpick scope opened on the application instance, lazily, on
 * first access only.
 */
package fr.m6.m6replay.user

import fr.m6.m6replay.CommonApplication

import toothpick.Toothpick

object UserManagerLocator {

    val userManager: UserManager<out User> by lazy {
        Toothpick
            .openScope(CommonApplication.getInstance())
            .getInstance(UserManager::class.java)
    }

}
