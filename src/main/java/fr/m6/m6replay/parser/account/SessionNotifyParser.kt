/*
 * Reads a session notify response into a ConcurrentStreamLimit, looking only at the "csl" object
 * inside "view_information". It descends through up to three object levels and skips every other
 * key with skipValue. Without a "view_information" key the empty ConcurrentStreamLimit() built at
 * the start is returned. When "view_information" is present, the result is first reset and is then
 * replaced only if a "csl" key follows. Inside "csl", allowed starts as true and type and code
 * start as null, so missing fields fall back to these values.
 */
package fr.m6.m6replay.parser.account

import fr.m6.m6replay.model.heartbeat.ConcurrentStreamLimit
import fr.m6.m6replay.parser.AbstractJsonPullParser
import fr.m6.m6replay.parser.HttpResponse
import fr.m6.m6replay.parser.SimpleJsonReader

class SessionNotifyParser : AbstractJsonPullParser<ConcurrentStreamLimit>() {

    override fun parse(reader: SimpleJsonReader, response: HttpResponse): ConcurrentStreamLimit {
        var result = ConcurrentStreamLimit()
        if (reader.tryBeginObject()) {
            while (reader.hasNext()) {
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "view_information" -> {
                            // Each "view_information" resets the result, so a later one without
                            // "csl" discards what an earlier one produced.
                            result = ConcurrentStreamLimit()
                            if (reader.tryBeginObject()) {
                                while (reader.hasNext()) {
                                    while (reader.hasNext()) {
                                        when (reader.nextName()) {
                                            "csl" -> {
                                                // allowed is passed to optBoolean as its default, so
                                                // a missing or non-boolean "allowed" leaves
                                                // streaming permitted.
                                                var allowed = true
                                                var type: String? = null
                                                var code: String? = null
                                                if (reader.tryBeginObject()) {
                                                    while (reader.hasNext()) {
                                                        while (reader.hasNext()) {
                                                            when (reader.nextName()) {
                                                                "error_code" -> code = reader.optString()
                                                                "type" -> type = reader.optString()
                                                                "allowed" -> allowed = reader.optBoolean(allowed)
                                                                else -> reader.skipValue()
                                                            }
                                                        }
                                                    }
                                                    reader.endObject()
                                                }
                                                // Built even when "csl" held none of the three
                                                // fields. For example, an empty csl object gives
                                                // allowed = true with null type and null code.
                                                result = ConcurrentStreamLimit(allowed, type, code)
                                            }
                                            else -> reader.skipValue()
                                        }
                                    }
                                }
                                reader.endObject()
                            }
                        }
                        else -> reader.skipValue()
                    }
                }
            }
            reader.endObject()
        }
        return result
    }
}
