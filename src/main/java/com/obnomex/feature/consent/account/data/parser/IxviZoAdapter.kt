/*
 * Moshi adapter that reads a consent response, an object keyed by consent type, into an IxviZo.
 * Only entries with a recognised type are kept, each read by readConsentDetails.
 */
package com.obnomex.feature.consent.account.data.parser

import com.obnomex.feature.consent.common.model.ConsentDetails
import ixvizo.IxviZo
import com.squareup.moshi.ToJson
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader

class IxviZoAdapter {
    private fun readConsentDetails(type: ConsentDetails.ConsentType, reader: JsonReader): ConsentDetails {
        // Defaults apply when a key is absent: no "consent" gives unchecked, no "form" gives
        // NOT_SET.
        var form = ConsentDetails.ConsentForm.NOT_SET
        var isChecked = false

        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if (name == "consent") {
                isChecked = reader.nextBoolean()
            } else if (name == "form") {
                // An unknown label leaves form at NOT_SET; the string is already consumed, so the
                // reader stays aligned for the next name.
                try {
                    val label = reader.nextString()
                    form = ConsentDetails.ConsentForm.values().firstOrNull { it.label == label }
                        ?: throw IllegalArgumentException("unknown consent form: $label")
                } catch (e: IllegalArgumentException) {
                    // Label is not currently handled by supported ConsentForms, ignoring
                }
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()

        return ConsentDetails(type, isChecked, form)
    }

    @FromJson
    fun fromJson(jsonReader: JsonReader): IxviZo {
        val consentList = mutableListOf<ConsentDetails>()

        // A body that is not an object, such as an array, is skipped and gives an IxviZo with an
        // empty list.
        if (jsonReader.peek() == JsonReader.Token.BEGIN_OBJECT) {
            jsonReader.beginObject()
            while (jsonReader.hasNext()) {
                try {
                    val type = ConsentDetails.ConsentType.fromValue(jsonReader.nextName())
                    consentList.add(readConsentDetails(type, jsonReader))
                } catch (e: IllegalArgumentException) {
                    // Reached when fromValue rejects the name, so the skipped value is that
                    // unknown type's whole object.
                    jsonReader.skipValue()
                }
            }
            jsonReader.endObject()
        } else {
            jsonReader.skipValue()
        }

        return IxviZo(consentList)
    }

    @ToJson
    fun toJson(ixviZo: IxviZo): String {
        throw NotImplementedError()
    }
}
