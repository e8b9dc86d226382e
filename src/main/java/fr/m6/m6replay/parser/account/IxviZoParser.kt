package fr.m6.m6replay.parser.account

import fr.m6.m6replay.feature.gdpr.model.IxviZo
import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.parser.AbstractJsonPullParser
import fr.m6.m6replay.parser.HttpResponse
import fr.m6.m6replay.parser.SimpleJsonReader
import java.io.IOException

class IxviZoParser : AbstractJsonPullParser<IxviZo>() {

    override fun parse(reader: SimpleJsonReader, httpResponse: HttpResponse): IxviZo {
        val consents = ArrayList<ConsentDetails>()

        // When tryBeginObject returns false, nothing is read and an IxviZo with an empty
        // list is returned.
        if (reader.tryBeginObject()) {
            while (reader.hasNext()) {
                try {
                    // Only the first five Type entries are matched by value. Any other key throws,
                    // and the catch skips its value so the next nextName() stays aligned.
                    val type = reader.nextName().let { name ->
                        ConsentDetails.Type.values().take(5).firstOrNull { it.value == name }
                            ?: throw IllegalArgumentException("unknown consent type: $name")
                    }
                    consents.add(parseConsentInfoType(type, reader))
                } catch (e: IllegalArgumentException) {
                    reader.skipValue()
                }
            }
            reader.endObject()
        }

        return IxviZo(consents)
    }

    /**
     * Parse a single consent entry object.
     *
     * @param type   the consent type
     * @param reader the JSON reader
     * @return the parsed consent details
     * @throws IOException if an I/O error occurs
     */
    @Throws(IOException::class)
    fun parseConsentInfoType(type: ConsentDetails.Type, reader: SimpleJsonReader): ConsentDetails {
        // A missing "consent" key counts as false. A missing or unrecognised "form" stays NOT_SET.
        var consent = false
        var form = ConsentDetails.Form.NOT_SET

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "consent" -> consent = reader.nextBoolean()
                "form" -> try {
                    val name = reader.nextString()
                    // Only the first three Form entries are matched. nextString() has already
                    // consumed the value, so an unknown form needs no skip.
                    form = ConsentDetails.Form.values().take(3).firstOrNull { it.value == name }
                            ?: throw IllegalArgumentException("unknown consent form: $name")
                } catch (e: IllegalArgumentException) { } // Ignore unknown form
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        return ConsentDetails(type, consent, form)
    }
}
