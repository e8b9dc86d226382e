package esi

import app.auth.Authenticated
import c40.x_2
import fr.m6.m6replay.feature.esi.data.model.OrderReceipt
import g10.t_2
import g40.d_2
import g40.e_2
import g40.o_2
import g40.s_2

interface OrderApi {
    /**
     * Each path placeholder is filled by the s_2 parameter of matching name. The remaining values
     * travel in the d_2 map.
     */
    @e_2
    @o_2("customer/{customer}/platforms/{platform}/partner/{partner}/expose")
    fun exposeOrder(
        @s_2("customer") customerCode: String,
        @s_2("platform") platformCode: String,
        @s_2("partner") partnerCode: String,
        @d_2 params: Map<String, String>
    ): t_2<x_2<OrderReceipt>>

    @e_2
    @o_2("customers/{customer}/platforms/{platform}/partners/{partner}/users/{uid}/authenticate")
    @Authenticated
    fun authenticateUser(
        @s_2("customer") customerCode: String,
        @s_2("platform") platformCode: String,
        @s_2("partner") partnerCode: String,
        @s_2("uid") uid: String,
        @d_2 params: Map<String, String>
    ): t_2<x_2<String>>
}
