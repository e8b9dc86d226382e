/*
 * Parses a JSON body into a ConcurrentStreamLimit by descending from the top object into
 * view_information and then into csl, skipping unrelated keys at each level. Each level starts
 * from a default ConcurrentStreamLimit and replaces it only when its key is found, so a missing or
 * non-object level leaves the default. Only allowed and error_code from csl reach the result, and
 * type is read but discarded.
 */
package api.json

import fr.m6.m6replay.model.heartbeat.ConcurrentStreamLimit
import fr.m6.m6replay.parser.HttpResponse
import app.parser.JsonAdapter
import fr.m6.m6replay.parser.SimpleJsonReader

class ViewInformationParser : JsonAdapter<ConcurrentStreamLimit>() {

    /**
     * A body that is not an object or lacks view_information yields a default ConcurrentStreamLimit.
     * Unknown keys are skipped, and a repeated key keeps its last value.
     */
    override fun readBody(
        reader: SimpleJsonReader,
        httpResponse: HttpResponse?
    ): ConcurrentStreamLimit {
        var viewInformation = ConcurrentStreamLimit()
        if (reader.tryBeginObject()) {
            while (reader.hasNext()) {
                if (reader.nextName() == "view_information") {
                    viewInformation = reader.readViewInformation()
                } else {
                    reader.skipValue()
                }
            }
            // endObject is called only when tryBeginObject opened an object, so the reader's
            // nesting stays balanced.
            reader.endObject()
        }

        return viewInformation
    }

    private fun SimpleJsonReader.readViewInformation(): ConcurrentStreamLimit {
        var csl = ConcurrentStreamLimit()
        if (tryBeginObject()) {
            while (hasNext()) {
                if (nextName() == "csl") {
                    csl = readCsl()
                } else {
                    skipValue()
                }
            }
            endObject()
        }

        return csl
    }

    private fun SimpleJsonReader.readCsl(): ConcurrentStreamLimit {
        // Starts true, so a csl object without an allowed key reports the stream as allowed.
        var allowed = true
        var errorCode: String? = null

        if (tryBeginObject()) {
            while (hasNext()) {
                when (nextName()) {
                    "type" -> optString()
                    "allowed" -> allowed = optBoolean(allowed)
                    "error_code" -> errorCode = optString()
                    else -> skipValue()
                }
            }
            endObject()
        }

        // The second argument is always null. For example, csl {"allowed":false,"error_code":"x"}
        // gives ConcurrentStreamLimit(false, null, "x").
        return ConcurrentStreamLimit(allowed, null, errorCode)
    }

}
