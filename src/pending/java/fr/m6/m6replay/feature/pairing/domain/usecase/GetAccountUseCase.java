package fr.m6.m6replay.feature.pairing.domain.usecase;

import app.account.AccountRepository;

import fr.m6.m6replay.common.usecase.UseCase;

/**
 * Only holds the account repository given at construction and declares no method of its own.
 */
public class GetAccountUseCase implements UseCase {
    public final AccountRepository accountRepository;

    public GetAccountUseCase(AccountRepository accountRepository) {
        this.accountRepository = accountRepository;
    }
}
