/*
 * Chains response mappers over an account lookup. map starts at index 0, and each mapper receives
 * the Single returned by the previous one, in list order. Once the index reaches the list size,
 * the current Single is returned unchanged.
 */
package com.sollevia.gigya

import app.account.GigyaResponse
import app.account.ResponseMapper
import app.profile3.AccountInfo
import io.reactivex.rxjava3.core.Single

class AccountInterceptors : ResponseMapper {
    private val interceptors = ArrayList<ResponseMapper>()

    private fun interceptFrom(index: Int, account: Single<GigyaResponse<AccountInfo>>): Single<GigyaResponse<AccountInfo>> = if (index < interceptors.size) {
        val result = interceptors[index].map(account)
        interceptFrom(index + 1, result)
    } else {
        account
    }

    override fun map(account: Single<GigyaResponse<AccountInfo>>): Single<GigyaResponse<AccountInfo>> = interceptFrom(0, account)
}
