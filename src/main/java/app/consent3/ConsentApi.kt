package app.consent3

import app.auth.Authorized
import app.cache.Cached
import app.media.model.IxviZo
import g40.Path

interface ConsentApi {

    @Authorized
    @g40.f_2("platforms/{platform}/users/{uid}/consents")
    @Cached(key = "ixvizo")
    fun getConsents(
        @Path("platform") platform: String,
        @Path("uid") userId: String
    ): g10.t_2<IxviZo>

    /**
     * Sends the consents as a raw map body.
     */
    @Authorized
    @g40.o_2("platforms/{platform}/users/{uid}/consents")
    fun postConsents(
        @Path("platform") platform: String,
        @Path("uid") userId: String,
        @g40.a_2 consents: Map<String, Any>
    ): g10.a_2
}
