package fr.m6.m6replay.feature.pairing.domain.usecase

import app.account.AccountRepository
import fr.m6.m6replay.common.exception.UserNotLoggedException
import fr.m6.m6replay.common.usecase.NoParamUseCase
import fr.m6.m6replay.feature.authentication.AuthenticationType
import app.model.box.Box
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api.PairingServer
import io.reactivex.rxjava3.core.Single

class GetBoxListUseCase(
    val server: PairingServer,
    private val gigyaManager: AccountRepository
) : NoParamUseCase<Single<List<Box>>> {

    override fun execute(): Single<List<Box>> {
        // With no account or no uid, this fails with UserNotLoggedException and the server is
        // never called. The uid is sent as a Gigya identifier (the account's sessionToken; its
        // userId is the uid's signature).
        return gigyaManager.account?.sessionToken?.let {
            server.getBoxes(it)
        } ?: Single.error(UserNotLoggedException())
    }
}
