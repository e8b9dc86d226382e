/*
 * Reads the data string from a JSON object body and skips every other key.
 */
package fr.m6.m6replay.feature.freemium.data.api

import fr.m6.m6replay.parser.AbstractJsonPullParser
import fr.m6.m6replay.parser.HttpResponse
import fr.m6.m6replay.parser.SimpleJsonReader

class CouponReceiptParser : AbstractJsonPullParser<Any>() {

    override fun parse(reader: SimpleJsonReader, response: HttpResponse): Any {
        var receipt = ""
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "data" -> {
                    // A null from tryString keeps the earlier value, so with repeated data keys
                    // the last string wins.
                    receipt = reader.tryString() ?: receipt
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return receipt
    }
}
