package fr.m6.m6replay.feature.login

import io.reactivex.functions.Consumer

/**
 * Swallows every error, so a failed field save never fails the login.
 */
internal object SaveFieldsErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // Errors while saving the fields are ignored.
    }
}
