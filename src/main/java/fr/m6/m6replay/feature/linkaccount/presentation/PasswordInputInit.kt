package fr.m6.m6replay.feature.linkaccount.presentation

import app.form2.PasswordInputBuilder

/**
 * Stateless, so one shared instance serves every password input.
 */
object PasswordInputInit : (PasswordInputBuilder) -> Unit {
    override fun invoke(base: PasswordInputBuilder) {
        // Keeps the default password input configuration.
    }
}
