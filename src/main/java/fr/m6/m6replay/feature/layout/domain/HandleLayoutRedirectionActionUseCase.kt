/*
 * Only stores the CompletableSupplier passed to it; it declares no methods.
 */
package fr.m6.m6replay.feature.layout.domain

import account.session.CompletableSupplier

class HandleLayoutRedirectionActionUseCase(
        private val logoutUserUseCase: CompletableSupplier
)
