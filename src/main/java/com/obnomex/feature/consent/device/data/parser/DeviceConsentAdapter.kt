/*
 * Turns a device-consent JSON object into a DeviceConsent: a list of typed consent entries plus a
 * vendor consent string. fromJson reads each key once. The "vendor" key is read in place for its
 * consentString. Every other key is taken as a consent type, and readConsentDetails reads that
 * entry's flag and form.
 */
package com.obnomex.feature.consent.device.data.parser

import com.obnomex.feature.consent.common.model.ConsentDetails
import consent4.DeviceConsent
import consent4.TcStringState
import consent4.VendorConsentDetails
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

/**
 * Device parser of user device preferences.
 */
class DeviceConsentAdapter {

    @ToJson
    fun toJson(deviceConsent: DeviceConsent): String {
        throw NotImplementedError()
    }

    @FromJson
    fun fromJson(jsonReader: JsonReader): DeviceConsent {
        return when (jsonReader.peek()) {
            JsonReader.Token.BEGIN_OBJECT -> {
                val consents = ArrayList<ConsentDetails>()
                // Stays Absent when no "vendor" key appears; if "vendor" repeats, the last one
                // read replaces earlier ones.
                var vendorConsent = VendorConsentDetails(TcStringState.Absent)
                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    val nextName = jsonReader.nextName()
                    if (nextName == "vendor") {
                        // Only "consentString" is kept from the vendor object; without it the
                        // state stays Absent.
                        var consentString: TcStringState = TcStringState.Absent
                        jsonReader.beginObject()
                        while (jsonReader.hasNext()) {
                            val vendorConsentKey = jsonReader.nextName()
                            if (vendorConsentKey == "consentString") {
                                consentString = TcStringState.Present(jsonReader.nextString())
                            } else {
                                jsonReader.skipValue()
                            }
                        }
                        jsonReader.endObject()
                        vendorConsent = VendorConsentDetails(consentString)
                    } else {
                        try {
                            // fromValue runs before readConsentDetails reads anything, so an
                            // IllegalArgumentException for an unknown key leaves the value unread
                            // and skipValue drops it whole. A repeated type is added once per
                            // occurrence.
                            consents.add(readConsentDetails(ConsentDetails.ConsentType.fromValue(nextName), jsonReader))
                        } catch (e: IllegalArgumentException) {
                            jsonReader.skipValue()
                        }
                    }
                }
                jsonReader.endObject()
                DeviceConsent(consents, vendorConsent)
            }
            else -> {
                // Any other token, such as null or an array, is consumed whole so the reader moves
                // past it, and the default DeviceConsent is returned.
                jsonReader.skipValue()
                DeviceConsent()
            }
        }
    }

    /**
     * Keys other than "consent" and "form" are skipped, and missing keys keep false and NOT_SET,
     * so {"consent": true} gives (type, true, NOT_SET).
     */
    fun readConsentDetails(type: ConsentDetails.ConsentType, reader: JsonReader): ConsentDetails {
        var consent = false
        var form = ConsentDetails.ConsentForm.NOT_SET
        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()
            if (key == "consent") {
                consent = reader.nextBoolean()
            } else if (key == "form") {
                try {
                    val result = reader.nextString()
                    form = ConsentDetails.ConsentForm.values().firstOrNull { it.label == result }
                        ?: throw IllegalArgumentException("unknown consent form: $result")
                } catch (e: IllegalArgumentException) {
                    // Unknown form: the previous value is kept
                }
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()

        return ConsentDetails(type, consent, form)
    }
}
