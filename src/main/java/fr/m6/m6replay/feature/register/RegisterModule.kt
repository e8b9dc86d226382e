/*
 * Toothpick module that maps each register-feature interface to its implementation. Classes that
 * inject RegisterStringProvider, PasswordValidator, EmailValidator or RegisterLegalResourceManager
 * receive the Android or Default classes instead. Installing this module in a scope is what makes
 * these interfaces resolvable there.
 */
package fr.m6.m6replay.feature.register

import fr.m6.m6replay.feature.register.validation.AndroidRegisterStringProvider
import fr.m6.m6replay.feature.register.validation.DefaultEmailValidator
import fr.m6.m6replay.feature.register.validation.DefaultPasswordValidator
import fr.m6.m6replay.feature.register.validation.EmailValidator
import fr.m6.m6replay.feature.register.validation.PasswordValidator
import fr.m6.m6replay.feature.register.validation.RegisterStringProvider
import toothpick.config.Module

class RegisterModule : Module() {
    init {
        bind(RegisterStringProvider::class.java).to(AndroidRegisterStringProvider::class.java)
        bind(PasswordValidator::class.java).to(DefaultPasswordValidator::class.java)
        bind(EmailValidator::class.java).to(DefaultEmailValidator::class.java)
        bind(RegisterLegalResourceManager::class.java).to(DefaultRegisterLegalResourceManager::class.java)
    }
}
