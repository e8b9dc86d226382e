package fr.m6.m6replay.feature.premium.data.freemium.api

import app.api.ApiService
import app.config.ConfigStore
import app.premium.api.CouponApi
import c40.f_2
import e40.a_2
import m30.y_2

class CouponServer(httpClient: y_2, private val config: ConfigStore) :
    ApiService<CouponApi>(CouponApi::class.java, httpClient) {
    /**
     * The base URL comes from the config key bririToBaseUrl, read each time this is called.
     */
    override fun getBaseUrl(): String = config.getString("bririToBaseUrl")
    override fun getInterceptors(): List<f_2.a_2> = listOf(a_2.c())
}
