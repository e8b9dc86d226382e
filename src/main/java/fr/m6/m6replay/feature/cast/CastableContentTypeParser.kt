/*
 * Reads a JSON array of short content-type strings into a list of CastContentType values, skipping
 * any string it does not recognise; the overload taking an HttpResponse ignores the response and
 * delegates to the reader-only one.
 */
package fr.m6.m6replay.feature.cast

import fr.m6.m6replay.parser.AbstractJsonPullParser
import fr.m6.m6replay.parser.HttpResponse
import fr.m6.m6replay.parser.SimpleJsonReader

object CastableContentTypeParser : AbstractJsonPullParser<Any>() {
    override fun parse(reader: SimpleJsonReader, response: HttpResponse): Any = parse(reader)

    fun parse(reader: SimpleJsonReader): List<CastContentType> {
        // When optBeginArray reports no array, an empty list is returned and endArray is never
        // called.
        if (!reader.optBeginArray()) {
            return emptyList()
        }

        val contentTypes = mutableListOf<CastContentType>()
        while (reader.hasNext()) {
            val type = when (reader.nextString()) {
                "vi" -> CastContentType.VI
                "vc" -> CastContentType.VC
                "live" -> CastContentType.LIVE
                "playlist" -> CastContentType.PLAYLIST
                else -> null
            }

            // Duplicates are kept, so ["vi", "vi"] yields two VI entries.
            if (type != null) {
                contentTypes.add(type)
            }
        }

        reader.endArray()
        return contentTypes
    }
}
