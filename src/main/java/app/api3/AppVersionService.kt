package app.api3

import app.network.RequestMarker
import c40.x_2
import g10.t_2
import g40.f_2
import g40.s_2
import m30.e0_2

interface AppVersionService {
    /**
     * Each s_2 name below must match one placeholder in this path: platformCode, uid, code and
     * version.
     */
    @f_2("platforms/{platformCode}/users/{uid}/apps/{code}/versions/{version}")
    @RequestMarker
    fun getAppVersion(
        @s_2("platformCode") platformCode: String,
        @s_2("uid") uid: String,
        @s_2("code") code: String,
        @s_2("version") version: String
    ): t_2<x_2<e0_2>>
}
