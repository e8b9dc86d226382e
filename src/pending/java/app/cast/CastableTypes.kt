/*
 * Reads the castableContentTypes remote config string and parses it into a list of
 * CastContentType. This happens the first time castableTypesLazy.value is read, and the result is
 * cached after that. LazyThreadSafetyMode.NONE adds no locking.
 */
package app.cast

import app.data.RemoteConfig
import app.parser.JsonUtils
import fr.m6.m6replay.feature.cast.CastContentType

object CastableTypes {
    val castableTypesLazy = lazy(LazyThreadSafetyMode.NONE, CastableTypesLoader)

    private object CastableTypesLoader : () -> List<CastContentType> {
        override operator fun invoke(): List<CastContentType> {
            val content = RemoteConfig.get()
                .getString("castableContentTypes")
                ?.takeIf { it.isNotEmpty() }

            return try {
                content?.let {
                    val reader = JsonUtils.newReader(it)
                    CastContentTypeListParser.parse(reader, null)
                } ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        }
    }
}
