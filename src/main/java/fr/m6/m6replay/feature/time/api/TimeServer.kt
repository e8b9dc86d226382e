package fr.m6.m6replay.feature.time.api

import app.api.ApiService
import app.config.ConfigStore
import app.time.TimeApi
import c40.f_2
import e20.d_2
import fr.m6.m6replay.common.inject.annotation.BootstrapOkHttpClient
import m30.y_2
import ze.d0_2

@d_2
class TimeServer(
    @BootstrapOkHttpClient okHttpClient: y_2,
    private val config: ConfigStore
) : ApiService<TimeApi>(TimeApi::class.java, okHttpClient) {
    private val parser by lazy { d0_2(d0_2.a_2()) }
    /**
     * Read from config on each access rather than captured at construction.
     */
    override val baseUrl: String get() = config.getString("cloudTimeUrl")
    /**
     * The parser is created lazily on the first call.
     */
    override fun getInterceptors(): List<f_2.a_2> = listOf(e40.a_2.d(parser))
}
