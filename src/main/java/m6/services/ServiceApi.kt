package m6.services

import c40.x_2
import f7.a_2
import g10.t_2
import g40.f_2
import g40.s_2
import m30.e0_2

interface ServiceApi {
    /**
     * Each s_2 name matches a placeholder in the f_2 path.
     */
    @a_2
    @f_2("platforms/{platformCode}/services/{serviceCode}/csas")
    fun getCsas(
        @s_2("platformCode") platformCode: String,
        @s_2("serviceCode") serviceCode: String
    ): t_2<x_2<e0_2>>
}
