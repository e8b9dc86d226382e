/*
 * Reads one device consent JSON object into a DeviceConsent made of a list of per-type consent
 * entries and the vendor consent details. parse walks the top-level keys. "vendor" is read as a
 * nested object whose consentString is wrapped in ConsentString.Set. Every other key is matched
 * against the consent types, and its object is handed to parseConsentInfoType, which returns the
 * consent flag and form. Keys that match no type are skipped whole. When tryBeginObject fails, the
 * result has an empty list and an Unset vendor.
 */
package fr.m6.m6replay.parser.account

import fr.m6.m6replay.feature.gdpr.model.ConsentDetails
import fr.m6.m6replay.feature.gdpr.model.DeviceConsent
import fr.m6.m6replay.feature.gdpr.model.VendorConsentDetails
import fr.m6.m6replay.feature.tcf.model.ConsentString
import fr.m6.m6replay.parser.AbstractJsonPullParser
import fr.m6.m6replay.parser.HttpResponse
import fr.m6.m6replay.parser.SimpleJsonReader
import java.io.IOException

class DeviceConsentParser : AbstractJsonPullParser<DeviceConsent>() {

    override fun parse(reader: SimpleJsonReader, httpResponse: HttpResponse): DeviceConsent {
        val consents = ArrayList<ConsentDetails>()
        // Default kept when the body has no "vendor" key, so the result always carries vendor
        // details.
        var vendor = VendorConsentDetails(ConsentString.Unset)

        if (reader.tryBeginObject()) {
            while (reader.hasNext()) {
                val name = reader.nextName()
                if (name == "vendor") {
                    // Reset for each vendor object, so a vendor object without consentString
                    // leaves the vendor Unset even though the key was present.
                    var vendorConsentString: ConsentString = ConsentString.Unset
                    reader.beginObject()
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "consentString" -> vendorConsentString = ConsentString.Set(reader.nextString())

                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                    vendor = VendorConsentDetails(vendorConsentString)
                } else {
                    try {
                        // Only the first five declared constants of ConsentDetails.Type are
                        // candidates; a miss throws, and the catch below handles it.
                        val type = name.let { n ->
                            ConsentDetails.Type.values().take(5).firstOrNull { it.value == n }
                                    ?: throw IllegalArgumentException("unknown consent type: $n")
                        }
                        consents.add(parseConsentInfoType(type, reader))
                    } catch (e: IllegalArgumentException) {
                        // The name is already consumed but its value is not, so skipping the value
                        // keeps the reader positioned on the next key.
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
        }

        return DeviceConsent(consents, vendor)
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
        // An entry without "consent" counts as not consented, and one without a recognised "form"
        // keeps NOT_SET.
        var consent = false
        var form = ConsentDetails.Form.NOT_SET

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "consent" -> consent = reader.nextBoolean()
                "form" -> try {
                    val name = reader.nextString()
                    // Only the first three Form constants are matched. The string is already
                    // consumed before the throw, so an unknown form is swallowed without
                    // desynchronising the reader, and form keeps its earlier value.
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
