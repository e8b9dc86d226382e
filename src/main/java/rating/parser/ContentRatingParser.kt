/*
 * Reads one content rating object from JSON into a ContentRatingImpl. readBody ignores the HTTP
 * response and hands the reader to readContentRating. That method returns null when optBeginObject
 * finds no object. Otherwise it copies the known fields and skips the unused or unknown ones.
 */
package rating.parser

import fr.m6.m6replay.parser.HttpResponse
import app.parser.JsonAdapter
import fr.m6.m6replay.model.replay.rating.ContentRating
import fr.m6.m6replay.model.replay.rating.ContentRatingImpl
import fr.m6.m6replay.parser.SimpleJsonReader

object ContentRatingParser : JsonAdapter<ContentRating?>() {
    override fun readBody(reader: SimpleJsonReader, httpResponse: HttpResponse?): ContentRating? {
        return readContentRating(reader)
    }

    fun readContentRating(reader: SimpleJsonReader): ContentRating? {
        return if (reader.optBeginObject()) {
            val contentRating = ContentRatingImpl().also { contentRating ->
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "sort_index" -> {
                            contentRating.age = reader.optInt()
                            // The sort index is the age in years; the order's readers (the
                            // settings' age list, the search's csa.sort_index filter) take it too.
                            contentRating.order = contentRating.age
                        }
                        "id" -> {
                            // The JSON id goes to minAge, while sort_index above fills both age
                            // and order.
                            contentRating.minAge = reader.optInt()
                        }
                        "age" -> {
                            // A rank (0, 1, 2...), which no reader of the rating takes.
                            reader.skipValue()
                        }
                        "code" -> {
                            contentRating.code = reader.optString("")
                        }
                        "label" -> {
                            contentRating.label = reader.optString("")
                        }
                        else -> {
                            reader.skipValue()
                        }
                    }
                }
                // Each branch consumes exactly one value, so the reader stays aligned and
                // endObject can close the object.
                reader.endObject()
            }
            contentRating
        } else {
            null
        }
    }
}
