/*
 * Holds account-level consents, limited to ad targeting, personalization and personalized
 * communication. Unlike DeviceConsent, its defaults grant consent: both the no-argument
 * constructor and the lookup fallback use true with form NOT_SET.
 */
package fr.m6.m6replay.feature.gdpr.model

class IxviZo(consentDetails: List<ConsentDetails>) {

    companion object {

        private val validTypes = listOf(
            ConsentDetails.Type.AD_TARGETING,
            ConsentDetails.Type.PERSONALIZATION,
            ConsentDetails.Type.PERSONALIZED_COMMUNICATION
        )
    }

    constructor(
        consent: Boolean = true,
        form: ConsentDetails.Form = ConsentDetails.Form.NOT_SET
    ) : this(validTypes.map {
        ConsentDetails(it, consent, form)
    })

    val consentDetails: List<ConsentDetails> = consentDetails.filter {
        it.type in validTypes
    }

    fun getConsentByTypeOrDefault(type: ConsentDetails.Type): ConsentDetails {
        // ANALYTICS and MULTIDEVICE_MATCHING are not accepted here and throw.
        if (type in validTypes) {
            return consentDetails.find {
                it.type == type
            } ?: ConsentDetails(type, true, ConsentDetails.Form.NOT_SET)
        } else {
            throw IllegalArgumentException("$type is not a valid account consent type")
        }
    }
}
