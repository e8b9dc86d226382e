/*
 * Parses a JSON body into one of two results chosen by kind: 0 gives a customizer response, any
 * other value a list of content ratings.
 */
package app.parser2

import fr.m6.m6replay.parser.HttpResponse
import app.parser.JsonAdapter
import customizer.CustomizerResponse
import fr.m6.m6replay.model.replay.rating.ContentRating
import fr.m6.m6replay.parser.SimpleJsonReader
import rating.parser.ContentRatingParser

class ResponseParser(val kind: Int) : JsonAdapter<Any?>(){

    override fun readBody(input: SimpleJsonReader, response: HttpResponse?): Any? = when (kind) {

        0 -> {
            // CustomizerResponse
            val map = StringMapJsonReader().readBody(input, response)
            val headers = response?.headers() ?: emptyMap()
            val header = headers["x-customizer-variants"]
            // Header values are split on commas and deduplicated; values "a,b" and "b" give the
            // set {a, b}, and a missing header or response gives an empty set.
            val variants = header?.flatMap { it.split(",") }?.toSet() ?: emptySet()
            CustomizerResponse(map, variants)
        }
        else -> {
            val list = ArrayList<ContentRating>()
            input.beginArray()
            while (input.hasNext()) {
                val rating = ContentRatingParser.readContentRating(input)
                // Ratings the parser returns null for are dropped, so the list may be shorter than
                // the JSON array.
                if (rating != null) {
                    list.add(rating)
                }
            }
            input.endArray()
            list
        }
    }
}
