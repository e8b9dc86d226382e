/*
 * Holds the AccountRepository it is given at construction in a public final field and has no
 * behavior of its own.
 */
package fr.m6.m6replay.feature.pairing.domain.usecase;

import app.account.AccountRepository;

public class GetAccountUseCase {
    public final AccountRepository accountRepository;

    public GetAccountUseCase(AccountRepository accountRepository) {
        this.accountRepository = accountRepository;
    }
}
