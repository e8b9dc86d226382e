package com.obnomex.feature.consent.account.data.parser

import com.obnomex.feature.consent.common.model.ConsentDetails
import consentmodel.IxviZo
import ze.g0_2
import ze.p
import ze.u_2

class IxviZoAdapter {
    /**
     * Missing keys keep the defaults NOT_SET and unchecked. A repeated key overwrites the earlier
     * value.
     */
    private fun readConsentDetails(type: ConsentDetails.ConsentType?, reader: u_2): ConsentDetails {
        var form = ConsentDetails.ConsentForm.NOT_SET
        var isChecked = false

        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            if (name == "consent") {
                isChecked = reader.nextBoolean()
            } else if (name == "form") {
                // The label is already consumed before the lookup throws, so an unknown form keeps
                // NOT_SET without desyncing the reader.
                try {
                    val label = reader.nextString()
                    form = ConsentDetails.ConsentForm.values().firstOrNull { it.value == label }
                        ?: throw IllegalArgumentException("unknown consent form: $label")
                } catch (e: IllegalArgumentException) {
                    // Label is not currently handled by supported ConsentForms, ignoring
                }
            } else {
                // Unknown keys must be skipped to keep the reader positioned on the next name.
                reader.skipValue()
            }
        }
        reader.endObject()

        return ConsentDetails(type, isChecked, form)
    }

    @p
    fun fromJson(jsonReader: u_2): IxviZo {
        val consentList = mutableListOf<ConsentDetails>()

        if (jsonReader.Y() == u_2.b_2.BEGIN_OBJECT) {
            jsonReader.beginObject()
            while (jsonReader.hasNext()) {
                try {
                    // A type name that fromValue rejects has its whole value skipped, so only
                    // recognised consent types reach the list.
                    val type = ConsentDetails.ConsentType.fromValue(jsonReader.nextName())
                    consentList.add(readConsentDetails(type, jsonReader))
                } catch (e: IllegalArgumentException) {
                    jsonReader.skipValue()
                }
            }
            jsonReader.endObject()
        } else {
            jsonReader.skipValue()
        }

        return IxviZo(consentList)
    }

    @g0_2
    fun toJson(ixviZo: IxviZo): String {
        throw NotImplementedError()
    }
}
