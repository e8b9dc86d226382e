package ixvizo

import com.obnomex.feature.consent.common.model.ConsentDetails

/**
 * The account's consents as the users API stores them. Built with no argument it holds the
 * account consents with their defaults (accepted, no form yet), in the order the screens show them.
 */
data class IxviZo(
    @JvmField val consents: List<ConsentDetails> = defaultTypes.map {
        ConsentDetails(it, true, ConsentDetails.ConsentForm.NOT_SET)
    }
) {
    /**
     * The consent of the given type; a type the list lacks reads as its default (accepted, no
     * form yet).
     */
    fun getDetails(type: ConsentDetails.ConsentType): ConsentDetails =
        consents.firstOrNull { it.type == type } ?: ConsentDetails(type, true, ConsentDetails.ConsentForm.NOT_SET)

    private companion object {
        val defaultTypes = listOf(
            ConsentDetails.ConsentType.AD_TARGETING,
            ConsentDetails.ConsentType.PERSONALIZATION,
            ConsentDetails.ConsentType.PERSONALIZED_COMMUNICATION
        )
    }
}
