/*
 * Maps any Throwable to the account it was built with, so onErrorReturn emits that account instead
 * of failing.
 */
package fr.m6.m6replay.feature.register.usecase

import com.sollevia.gigya.model.Account

import io.reactivex.functions.Function

class ReturnAccountOnError(private val account: Account) : Function<Throwable, Account> {
    override fun apply(throwable: Throwable): Account {
        return account
    }
}
