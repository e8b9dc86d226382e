package app.service.api

import app.api.marker.ServicesRequest
import c40.x_2
import g10.t_2
import g40.f_2
import g40.s_2
import m30.e0_2

public interface ServicesApi {

    /**
     * Lists the customer's services with channels and freemium packs embedded, sorted by priority.
     */
    @ServicesRequest
    @f_2("platforms/{platformCode}/services/{customerParameter}/services?with=channels,freemiumpacks&sort=priority")
    fun fetchServices(
        @s_2("platformCode") platformCode: String,
        @s_2("customerParameter") customerParameter: String
    ): t_2<x_2<e0_2>>

    /**
     * Single-service variant with the same embeds but no sort parameter.
     */
    @ServicesRequest
    @f_2("platforms/{platformCode}/services/{customerParameter}?with=channels,freemiumpacks")
    fun fetchService(
        @s_2("platformCode") platformCode: String,
        @s_2("customerParameter") customerParameter: String
    ): t_2<x_2<e0_2>>

}
