/*
 * Toothpick module binding the user manager and user store supplier interfaces to their
 * Gigya-based implementations for any scope that installs it.
 */
package fr.m6.m6replay.common.inject

import fr.m6.m6replay.user.GigyaUserManager
import fr.m6.m6replay.user.GigyaUserStore
import fr.m6.m6replay.user.UserManager
import fr.m6.m6replay.user.UserStoreSupplier
import toothpick.config.Module

class UserModule : Module() {

    init {
        bind(UserManager::class.java).to(GigyaUserManager::class.java)
        bind(UserStoreSupplier::class.java).to(GigyaUserStore::class.java)
    }
}
