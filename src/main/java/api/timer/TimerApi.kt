package api.timer

import g40.f_2
import g40.s_2
import g40.t_2

/**
 * Both calls address a node in the path and carry the ID token.
 */
interface TimerApi {

    @f_2("{node}/timer/{value}")
    fun getTimer(
        @s_2("node") node: String,
        @s_2("value") value: Long,
        @t_2("token") idToken: String
    ): g10.a_2

    @f_2("{node}/increment")
    fun increment(
        @s_2("node") node: String,
        @t_2("token") idToken: String,
    ): g10.a_2
}
