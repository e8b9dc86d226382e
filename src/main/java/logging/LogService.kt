package logging

import g40.o_2
import g40.s_2
import g40.t_2

interface LogService {

    /**
     * platform and category must match the {platform} and {category} placeholders in this path.
     */
    @o_2("gelf/log/{platform}/{category}")
    fun sendLog(
            @s_2("platform") platform: String,
            @s_2("category") category: String,
            @t_2("token") token: String,
            @g40.a_2 body: Map<String, Any?>
    ): g10.a_2
}
