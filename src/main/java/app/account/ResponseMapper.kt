/*
 * Transforms a Single of account responses into another Single of the same type.
 */
package app.account

import app.profile3.AccountInfo

interface ResponseMapper {
    fun map(source: io.reactivex.rxjava3.core.Single<GigyaResponse<AccountInfo>>): io.reactivex.rxjava3.core.Single<GigyaResponse<AccountInfo>>
}
