package fr.m6.m6replay.feature.pairing.domain.usecase;

import app.account.AccountRepository;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api.PairingServer;

/**
 * What unlinking the account's boxes needs: the pairing server that lists and unlinks the boxes,
 * and the account whose user id names them. The unlink screen builds the request from both.
 */
public final class UnlinkBoxesUseCase {
    public final PairingServer pairingServer;
    public final AccountRepository accountProvider;

    public UnlinkBoxesUseCase(PairingServer pairingServer, AccountRepository accountProvider) {
        this.pairingServer = pairingServer;
        this.accountProvider = accountProvider;
    }
}
