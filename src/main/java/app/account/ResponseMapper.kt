package app.account

import app.profile3.AccountInfo

/**
 * Input and output share one type, so mappers can be chained or skipped.
 */
interface ResponseMapper {
    fun map(source: g10.t_2<GigyaResponse<AccountInfo>>): g10.t_2<GigyaResponse<AccountInfo>>
}
