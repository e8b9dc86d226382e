/*
 * Reads a JSON array of short string codes into cast content types, mapping "vc", "vi", "live" and
 * "playlist". A body that is not an array yields an empty list.
 */
package app.cast

import fr.m6.m6replay.parser.HttpResponse
import app.parser.JsonAdapter
import fr.m6.m6replay.feature.cast.CastContentType
import fr.m6.m6replay.parser.SimpleJsonReader
import java.io.IOException

object CastContentTypeListParser : JsonAdapter<List<CastContentType>>() {

    @Throws(IOException::class)
    override fun readBody(reader: SimpleJsonReader, httpResponse: HttpResponse?): List<CastContentType> =
            if (reader.optBeginArray()) {
                mutableListOf<CastContentType>().apply {
                    while (reader.hasNext()) {
                        // A null string and any unknown code are both dropped without adding, so
                        // the result can be shorter than the array, for example ["vc", "x"] gives
                        // one entry.
                        reader.nextString()?.let {
                            when (it) {
                                "vc" -> CastContentType.VC
                                "vi" -> CastContentType.VI
                                "live" -> CastContentType.LIVE
                                "playlist" -> CastContentType.PLAYLIST
                                else -> null
                            }
                        }?.let(::add)
                    }

                    reader.endArray()
                }
            } else {
                emptyList()
            }
}
