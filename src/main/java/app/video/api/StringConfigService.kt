package app.video.api

import io.reactivex.rxjava3.core.Single
/**
 * Looks up a string by config name and property path. The triple form narrows it by customer.
 */
interface StringConfigService {
    fun fetchStringForPair(
        configName: String,
        propertyPath: String
    ): Single<String>

    fun fetchStringForTriple(
        configName: String,
        propertyPath: String,
        customer: String
    ): Single<String>
}
