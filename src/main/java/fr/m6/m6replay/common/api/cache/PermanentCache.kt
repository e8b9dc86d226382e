package fr.m6.m6replay.common.api.cache

/**
 * [PermanentCache] is used with the [PermanentCacheInterceptor] to add a cache mechanism for your requests.
 *
 * @property key is an unique identifier of this permanent cache
 * @property pattern is a pattern to check if an URL should be replayed by this cached request.
 */

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class PermanentCache(val key: String = "", val pattern: String = "^.+$")
