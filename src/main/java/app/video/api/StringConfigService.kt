package app.video.api

import g10.t_2

/**
 * Looks up a string by config name and property path. The triple form narrows it by customer.
 */
interface StringConfigService {
    fun fetchStringForPair(
        configName: String,
        propertyPath: String
    ): t_2<String>

    fun fetchStringForTriple(
        configName: String,
        propertyPath: String,
        customer: String
    ): t_2<String>
}
