/*
 * Use case built from a UserAccountServer constructor argument.
 */
package fr.m6.m6replay.feature.account.domain.usecases

import fr.m6.m6replay.feature.account.data.api.UserAccountServer

class GetUserAccountUseCase(
	userAccountServer: UserAccountServer,
)
