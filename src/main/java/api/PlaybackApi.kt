package api

import app.authentication.model.AuthenticationRequest
import c40.x_2
import g10.t_2
import g40.g_2
import g40.s_2

interface PlaybackApi {
    /**
     * Path placeholders are filled from the s_2 parameters of the same name. channelId is sent
     * under "channel".
     */
    @g_2("platforms/{platformCode}/services/{serviceCode}/live")
    fun requestLive(
        @g40.x_2 request: AuthenticationRequest?,
        @s_2("platformCode") platformCode: String?,
        @s_2("serviceCode") serviceCode: String?,
        @g40.t_2("channel") channelId: String?
    ): t_2<x_2<Void?>?>

    /**
     * Unlike requestLive, every argument here is non-null.
     */
    @g_2("platforms/{platformCode}/services/{serviceCode}/videos/{mediaId}")
    fun getVideoStream(
        @g40.x_2 request: AuthenticationRequest,
        @s_2("platformCode") platformCode: String,
        @s_2("serviceCode") serviceCode: String,
        @s_2("mediaId") mediaId: String,
        @g40.t_2("csa") csa: String,
        @g40.t_2("with") with: String
    ): g10.a_2
}
