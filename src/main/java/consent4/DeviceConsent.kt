/*
 * Keeps a device's choices for four fixed consent types together with its vendor consent. The main
 * constructor drops entries of any other type. The secondary constructor creates one entry per
 * type, all sharing one consented flag and one form.
 */
package consent4

import com.obnomex.feature.consent.common.model.ConsentDetails

class DeviceConsent(
    consentDetails: List<ConsentDetails>,
    val vendorConsent: VendorConsentDetails
) {
    /**
     * With no arguments this yields four entries, each unconsented and NOT_SET, plus vendor
     * consent holding TcStringState.Absent.
     */
    constructor(
        isConsented: Boolean = false,
        form: ConsentDetails.ConsentForm = ConsentDetails.ConsentForm.NOT_SET,
        vendorConsentDetails: VendorConsentDetails = DEFAULT_VENDOR_CONSENT
    ) : this(
        consentDetails = DEVICE_CONSENT_TYPES.map { ConsentDetails(it, isConsented, form) },
        vendorConsent = vendorConsentDetails
    )

    // Only the device consent types are kept
    val consents: List<ConsentDetails> = consentDetails.filter { it.type in DEVICE_CONSENT_TYPES }

    /**
     * Throws for a type outside the four device types. For a valid type with no stored entry, it
     * returns an unconsented NOT_SET entry instead of null.
     */
    fun findConsent(type: ConsentDetails.ConsentType): ConsentDetails {
        if (type !in DEVICE_CONSENT_TYPES) throw IllegalArgumentException("$type is not a valid device consent type")
        return consents.firstOrNull { it.type == type } ?: ConsentDetails(type, false, ConsentDetails.ConsentForm.NOT_SET)
    }

    /**
     * @return whether there are device consents and every one of them has been set, i.e. none is NOT_SET
     */
    fun hasAnyConsent(): Boolean = consents.isNotEmpty() && consents.all { it.form != ConsentDetails.ConsentForm.NOT_SET }

    // Compares the consents regardless of their order
    override fun equals(other: Any?): Boolean =
        other is DeviceConsent && consents.toSet() == other.consents.toSet() && vendorConsent == other.vendorConsent

    /**
     * Hashes the same set view that equals compares, so instances that are equal despite order or
     * duplicates also hash alike.
     */
    override fun hashCode(): Int =
        (DeviceConsent::class.java.hashCode() * 31 + consents.toSet().hashCode()) * 31 + vendorConsent.hashCode()

    companion object {
        private val DEVICE_CONSENT_TYPES = listOf(
            ConsentDetails.ConsentType.AD_TARGETING,
            ConsentDetails.ConsentType.PERSONALIZATION,
            ConsentDetails.ConsentType.ANALYTICS,
            ConsentDetails.ConsentType.MULTIDEVICE_MATCHING
        )
        val DEFAULT_VENDOR_CONSENT = VendorConsentDetails(TcStringState.Absent)

        // Form IMPLICIT with the default false flag gives four unconsented entries, yet
        // hasAnyConsent returns true because none is NOT_SET.
        fun createDefault(): DeviceConsent {
            return DeviceConsent(form = ConsentDetails.ConsentForm.IMPLICIT)
        }
    }
}
