/*
 * Maps a Gigya response, whatever its data type, to the account it was built with, discarding the
 * response itself.
 */
package fr.m6.m6replay.feature.register.usecase

import com.sollevia.gigya.GigyaResponse
import com.sollevia.gigya.model.Account

import io.reactivex.functions.Function

class ReturnAccountOnResponse(private val account: Account) : Function<GigyaResponse<*>, Account> {
    override fun apply(gigyaResponse: GigyaResponse<*>): Account {
        return account
    }
}
